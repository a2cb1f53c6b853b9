/*
 * Forwards content change notifications to a ChangeListener, delivered through the Handler it was
 * built with; SmsObserverManager registers it on the SMS provider URI. A null listener turns
 * notifications into no-ops.
 */
package com.apps.read.client.messaging;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsContentObserver extends ContentObserver {
	
	final SmsObserverManager manager;
	
    private ChangeListener listener;
    
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        
        if (this.listener != null) {
        	this.listener.onChanged();
        }

    }

    public SmsContentObserver(SmsObserverManager manager, Handler handler, ChangeListener listener) {
        super(handler);
        this.manager = manager;
        this.listener = listener;
    }

}
