/*
 * Shows a non-cancelable dialog that asks the user to confirm permissions the system has already
 * granted. Allow hands the permissions and request code to PermissionDialogListener. Deny forgets
 * them, reports false to native code, drops the pending request and passes false to the optional
 * callback.
 */
package com.e1c.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.function.Consumer;

public final class PermissionDialogRunnable implements Runnable {
    public final String message;
    public final String[] permissions;
    public final int requestCode;
    public final long callbackId;
    public final App.PermissionRequest request;
    public final Consumer callback;

    public PermissionDialogRunnable(String message, String[] permissions, int requestCode, long callbackId, App.PermissionRequest request, Consumer callback) {
        this.message = message;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callbackId = callbackId;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Must run on the UI thread, which is why App posts it with runOnUiThread; the title and
     * button labels come from Utils.NativeLoadString.
     */
    @Override
    public void run() {
        (new AlertDialog.Builder(App.sActivity)).setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2")).setMessage(this.message).setPositiveButton(Utils.NativeLoadString("IDS_ALLOW"), new app.device.PermissionDialogListener(this.permissions, this.requestCode)).setNegativeButton(Utils.NativeLoadString("IDS_DENY"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Utils.forgetPermissions(PermissionDialogRunnable.this.permissions);
                App.NativeOnPermission(PermissionDialogRunnable.this.callbackId, false);
                App.pendingPermissionRequests.remove(PermissionDialogRunnable.this.request);
                Consumer consumer = PermissionDialogRunnable.this.callback;
                if (consumer != null) {
                    consumer.accept(Boolean.FALSE);
                }

            }
        }).setCancelable(false).create().show();
    }
}
