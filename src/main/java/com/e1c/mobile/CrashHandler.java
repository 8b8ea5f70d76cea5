/*
 * Handles uncaught exceptions for the application. It renders the throwable's stack trace to text,
 * starts ErrorActivity in this package with that text in the "stack" extra, and then exits the
 * process with status 1.
 */
package com.e1c.mobile;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final E1cApplication app;

	public CrashHandler(E1cApplication application) {
		app = application;
	}

	// Shows the stack trace in ErrorActivity and terminates the process
	@Override
	public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		Context context = app;
		StringWriter stringWriter = new StringWriter();
		// The trace is written twice: once into the string for the intent and once to standard
		// error.
		paramThrowable.printStackTrace(new PrintWriter(stringWriter));
		paramThrowable.printStackTrace();
		Intent intent = new Intent(context, ErrorActivity.class);
		intent.setFlags(268435456);
		intent.putExtra("stack", stringWriter.toString());
		intent.setPackage(context.getPackageName());
		context.startActivity(intent);
		System.exit(1);
	}
}
