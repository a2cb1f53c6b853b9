package com.android.common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for the static helpers. getInstance(app) stores it at once, since
 * SettingsStore and LogUtil read it while their classes load.
 */
public class AppContextHolder {

	private static AppContextHolder instance = null;
	private static Application application = null;

	private boolean debug;
	private ContextAware contextAware;

	private AppContextHolder() {
	}

	public static AppContextHolder getInstance(Application app) {
		// Overwritten on every call, even once the instance exists, so the Application passed most
		// recently is what the static getters return.
		application = app;
		if (instance == null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public void configure(boolean debug, ContextAware aware) {
		this.debug = debug;
		this.contextAware = aware;
	}

	public static Application getApplication() {
		return application;
	}

	public static Context getContext() {
		return application;
	}

	public static Application get() {
		return application;
	}
}
