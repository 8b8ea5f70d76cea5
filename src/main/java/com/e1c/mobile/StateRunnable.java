/*
 * Runs one job picked by its action number, casting target to the type that job needs. Action 0
 * polls the call log for pending CallTrackers and reposts itself every second. Action 1 shows the
 * missing-libraries dialog, 2 starts the camera2 preview, 3 starts video recording and its timer,
 * and 4 runs an old-camera capture result. Actions 5 and 6 restore popup panels and final size,
 * and any other action marks a call tracker as reported.
 */
package com.e1c.mobile;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;

public final class StateRunnable implements Runnable {
	public final int action;
	public Object target;

	public StateRunnable() {
		action = 7;
	}

	public StateRunnable(int action, Object target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void run() {
		switch (action) {
			case 0:
				// Looks for the finished call in the call log and reports the first one found
				TelephonyToolsImpl self = (TelephonyToolsImpl)target;
				ArrayList<CallTracker> trackers = TelephonyToolsImpl.pendingTrackers;
				for (CallTracker pending : trackers) {
					String number = pending.number;
					long startTime = pending.startTime;
					int result = -1;
					// Only date and duration are read from the newest call log row for the
					// tracker's number.
					String[] projection = new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION};
					Cursor cursor;
					ContentResolver resolver = App.sActivity.getContentResolver();
					// From API 30 the selection, sort and limit go in a query Bundle; older
					// versions append the limit to the sort string.
					if (Build.VERSION.SDK_INT >= 30) {
						Bundle queryArgs = new Bundle();
						queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, CallLog.Calls.NUMBER + "=?");
						queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
								new String[]{String.valueOf(number)});
						queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
								new String[]{CallLog.Calls.DATE});
						queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
								ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
						queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
						cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, queryArgs, null);
					} else {
						StringBuilder selection = new StringBuilder("(number=?)");
						if (Build.MANUFACTURER.contains("samsung") || Build.MANUFACTURER.contains("Samsung")) {
							selection.append(" AND logtype='100'");
						}
						cursor = resolver.query(CallLog.Calls.CONTENT_URI,
								projection,
								selection.toString(),
								new String[]{String.valueOf(number)},
								CallLog.Calls.DATE + " DESC LIMIT " + 1);
					}

					if (cursor != null) {
						if (cursor.moveToFirst()) {
							long timeStamp = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
							int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
							// A log row more than 400 ms from the tracked start is no match, e.g.
							// a start of 10000 with a log date of 10500 gives -1, while 10300
							// keeps the duration.
							if (Math.abs(timeStamp - startTime) > 400L) {
								duration = result;
							}
							result = duration;
						}
						cursor.close();
					}
					// At most one tracker is stopped per pass; the others wait for the next pass a
					// second later.
					if (result != -1) {
						pending.endTime = new Date().getTime();
						TelephonyToolsImpl.stopTracker(pending);
						break;
					}
				}
				// The task reposts itself every 1000 ms whether or not a call matched.
				self.handler.postDelayed(this, 1000L);
				break;
			case 1:
				// The exit button is a PermissionClickListener of kind 2, which finishes the App
				// held in target.
				new AlertDialog.Builder(((App)target)).setTitle(R.string.error).
						setMessage(R.string.err_libs).setNegativeButton(R.string.exit,
						new PermissionClickListener(this, 2)).create().show();
				break;
			case 2:
				CameraNewImpl camera = ((CameraStateCallback) target).owner;
				// The device may have closed before this ran on the UI thread, so preview starts
				// only if it is still set and the surface is available.
				if (camera.cameraDevice != null) {
					CameraNewPreview preview = camera.preview;
					if (preview.isAvailable()) {
						preview.startPreview(preview.surfaceWidth, preview.surfaceHeight);
					}
				}
				break;
			case 3:
				CaptureActivity activity = ((VideoSessionCallback)target).owner.activity;
				// The recording flag is set and the recorder started before the capture button
				// gets its listener and the timer starts from the current elapsed time.
				activity.recording = true;
				activity.recorder.start();
				activity.captureButton.setOnClickListener(activity);
				activity.timer.setBase(SystemClock.elapsedRealtime());
				activity.timer.start();
				break;
			case 4:
				((CameraOldImpl)target).captureResult.run();
				break;
			case 5:
				((app.device.PopupAnimationListener)target).popup.restorePanels();
				((app.device.PopupAnimationListener)target).popup.applyFinalSize();
				break;
			case 6:
				SmartToolbar.SmartToolbarPopup layout = (SmartToolbar.SmartToolbarPopup)target;
				layout.restorePanels();
				layout.applyFinalSize();
				// Unlike action 5, this also resets the content container's alpha to fully opaque.
				layout.contentContainer.setAlpha(1f);
				break;
			default:
				CallTracker tracker = (CallTracker)target;
				if (tracker.callId != 0L) {
					// A tracker already at status 1 returns early, otherwise status becomes 1
					// before report, so each tracker is reported once; a callId of 0 skips this
					// and only clears target.
					if (tracker.status == 1) {
						return;
					}
					tracker.status = 1;
					tracker.report();
				}
				target = null;
				break;
		}
	}
}
