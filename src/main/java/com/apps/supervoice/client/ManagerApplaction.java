/*
 * Application subclass that sets up the app's shared pieces when the process starts and makes
 * itself reachable as a static singleton. onCreate stores the instance, configures the shared
 * context holder, registers an SmsNotifier with the SMS observer, starts ReadService and
 * initializes text-to-speech. The static helpers below depend on that stored instance.
 */
package com.apps.supervoice.client;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.common.AppContextHolder;
import com.android.common.ContextAware;
import com.android.common.util.AppInfo;
import com.apps.read.client.messaging.SmsObserverManager;
import com.apps.supervoice.client.service.ReadService;
import com.iflytek.client.api.TTSManager;

public class ManagerApplaction extends Application implements ContextAware {
	
	/**
	 * Set only in onCreate. It is null until then, so getInstance and launchActivity need onCreate
	 * to have run.
	 */
	private static ManagerApplaction instance = null;
	
	public static ManagerApplaction getInstance() {
    	return instance;
    }
	
	public static void launchActivity(Class clazz){
    	Intent intent = new Intent(instance, clazz);
		// Needed because the context is the Application, not an Activity. Android requires a new
		// task when an activity is started from such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent );
    }
    
    /**
     * Returns the pixel width of this app's own icon bitmap, or 75 if the package lookup fails.
     * The list adapters use it as their icon size.
     */
    public static int getIconWidth() {
		int width = 75;
		
		PackageManager pm = AppContextHolder.get().getApplicationContext().getPackageManager();
		String packageName = AppInfo.getInstance().getPackageName();
		try {
			Drawable icon = pm.getApplicationIcon(packageName);
			
			Bitmap bitmap = ((BitmapDrawable)icon).getBitmap();
			width = bitmap.getWidth();
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return width;
    }

    @Override
    public void onCreate() {
    	super.onCreate();
    	// Assigned before the rest of the setup so that anything started below can already reach
    	// getInstance.
    	instance = this;
        
        AppContextHolder.getInstance(this).configure(false, this);
        
        SmsObserverManager.getInstance(this).registerChangeListener(new SmsNotifier(this));
        
        // start service
        ReadService.start(this);
        
        // initialize TTS
        TTSManager.getInstance().initTTS(this.getApplicationContext());
    }
}
