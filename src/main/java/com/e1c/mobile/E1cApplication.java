package com.e1c.mobile;

import android.app.Application;

/**
 * The program's Application: an uncaught exception on any thread shows its stack in
 * ErrorActivity (CrashHandler).
 */
public class E1cApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}
}
