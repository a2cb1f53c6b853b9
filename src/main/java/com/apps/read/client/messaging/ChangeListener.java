/*
 * Callback without arguments that SmsContentObserver invokes each time its observed content
 * changes.
 */
package com.apps.read.client.messaging;

public interface ChangeListener {

    public void onChanged();
    
}
