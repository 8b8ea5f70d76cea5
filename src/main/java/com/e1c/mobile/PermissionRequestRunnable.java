/*
 * Shows a dialog explaining why permissions are needed. Its buttons are PermissionClickListener
 * instances, kind 1 for allow and kind 0 for deny, which read the permissions, request code,
 * native id and key back from this object.
 */
package com.e1c.mobile;

import android.app.AlertDialog;

public final class PermissionRequestRunnable implements Runnable {
	public final String message;
	public final String[] permissions;
	public final int requestCode;
	public final long nativeId;
	public final ScheduledItem key;

	public PermissionRequestRunnable(String message, String[] permissions, int requestCode, long nativeId, ScheduledItem key) {
		this.message = message;
		this.permissions = permissions;
		this.requestCode = requestCode;
		this.nativeId = nativeId;
		this.key = key;
	}

	@Override
	public void run() {
		// Title and button texts come from native strings; setCancelable(false) stops back-press
		// dismissal, leaving the two buttons.
		new AlertDialog.Builder(App.sActivity).setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2"))
				.setMessage(this.message).setPositiveButton(Utils.NativeLoadString("IDS_ALLOW"),
				new PermissionClickListener(this, 1))
				.setNegativeButton(Utils.NativeLoadString("IDS_DENY"), new PermissionClickListener(this, 0))
				.setCancelable(false).create().show();
	}
}
