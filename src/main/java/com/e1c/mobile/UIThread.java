/*
 * Routes native callbacks onto Java threads. UI work is posted through the current activity, and
 * timers and work items go to a shared scheduled executor. Each Runnable only carries a long
 * handle back to its matching native method. UI posts are silently dropped while no activity is
 * set. executor must be assigned before dispatchTimer or dispatchWorkItem runs, as neither checks
 * it.
 */
package com.e1c.mobile;

import android.app.Activity;

import androidx.annotation.Keep;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UIThread {

	@Keep
	public static void syncHourglassOnUIThread() {
		Activity activity = App.sActivity;
		if (activity == null)
			return;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				NativeHourglassSync();
			}
		});
	}

	@Keep
	public static void ucall(long handler) {
		Activity activity = App.sActivity;
		if (activity != null) {
			// A runnable per call carries the handle to the UI thread.
			SystemThreadCall call = new SystemThreadCall();
			call.handle = handler;
			activity.runOnUiThread(call);
		}
	}

	public static ScheduledThreadPoolExecutor executor;

	/**
	 * delay is in milliseconds; the timer fires once.
	 */
	@Keep
	public static void dispatchTimer(long handler, long delay) {
		executor.schedule(new TimerCallback(handler), delay, TimeUnit.MILLISECONDS);
	}

	@Keep
	public static void dispatchWorkItem(long handler) {
		// Runs as soon as a pool thread is free, with no delay.
		executor.execute(new WorkItemCallback(handler));
	}

	public static class TimerCallback implements Runnable {
		public long handle;

		public TimerCallback(long handle) {
			this.handle = handle;
		}

		@Override
		public void run() {
			timerCallback(handle);
		}
	}

	public static class WorkItemCallback implements Runnable {
		public long handle;

		public WorkItemCallback(long handle) {
			this.handle = handle;
		}

		@Override
		public void run() {
			workItemCallback(handle);
		}
	}

	public static class SystemThreadCall implements Runnable {
		public long handle;

		@Override
		public void run() {
			PerformOnSystemThread(handle);
		}
	}

	// native methods
	public static native void NativeHourglassSync();

	public static native void timerCallback(long handle);

	public static native void workItemCallback(long handle);

	public static native void PerformOnSystemThread(long handle);
}
