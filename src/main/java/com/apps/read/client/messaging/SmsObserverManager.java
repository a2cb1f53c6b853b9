package com.apps.read.client.messaging;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class SmsObserverManager {
	
    private static final Uri smsUri = Uri.parse("content://sms/");
    private final static Uri conversationsUri = Uri.withAppendedPath(smsUri, "conversations");
    private final static Uri simpleConversationsUri = conversationsUri.buildUpon().appendQueryParameter("simple", "true").build();

    @SuppressWarnings("unused")
	private static boolean notifyEnabled = true;
    
    private static boolean observing = true;
    
    private static List pendingList = new ArrayList<>();
    
    private static List otherList = new ArrayList<>();
    
    private static SmsObserverManager instance = null;
    
    private static Context appContext = null;
    
    private static SmsContentObserver observer = null;
    
    private SmsObserverManager(Context context) {
    	appContext = context;
    }
    
    public static SmsObserverManager getInstance(Context context) {
    	if (instance == null) {
    		instance = new SmsObserverManager(context);
    	}
    	return instance;
    }
    
    public final void registerChangeListener(ChangeListener listener) {
    	observing = true;
    	// new Handler() binds to the calling thread's Looper, so this must run on a thread that
    	// has one, such as the main thread, or it throws.
    	observer = new SmsContentObserver(this, new Handler(), listener);
    	appContext.getContentResolver().registerContentObserver(smsUri, true, observer);
    }
    
}
