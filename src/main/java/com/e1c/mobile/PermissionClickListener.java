/*
 * Handles clicks for the permission prompt and the library-error dialog, with kind choosing the
 * action. Kind 0 refuses a PermissionRequestRunnable, and kind 1 asks the system for its
 * permissions with its request code. Any other kind finishes the App held by a StateRunnable.
 */
package com.e1c.mobile;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Runnable payload;

	public PermissionClickListener(Runnable payload, int kind) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Runnable payload = this.payload;
		switch (kind) {
		case 0:
			// Permission denied: forget the stored answers and report the refusal
			PermissionRequestRunnable request = (PermissionRequestRunnable)payload;
			String[] permissions = request.permissions;
			SharedPreferences.Editor editor = App.sActivity
					.getSharedPreferences("prefs.dat", 0).edit();
			for (String permission : permissions) {
				// Each permission name is a key in prefs.dat; all are removed and committed before
				// native code learns of the refusal.
				editor.remove(permission);
			}
			editor.commit();
			App.NativeOnPermission(request.nativeId, false);
			// After native code is told false, the request leaves pendingPermissionRequests under
			// its ScheduledItem key.
			App.pendingPermissionRequests.remove(request.key);
			break;
		case 1:
			App.sActivity.requestPermissions(((PermissionRequestRunnable)payload).permissions,
					 ((PermissionRequestRunnable)payload).requestCode);
			break;
		default:
			((App)((StateRunnable)payload).target).finish();
		}
	}
}
