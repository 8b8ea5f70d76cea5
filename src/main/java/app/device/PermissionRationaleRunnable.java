/*
 * Shows a dialog with the caller's message explaining a permission request, titled from a native
 * string resource. OK is the only button, and setCancelable(false) blocks back presses and outside
 * taps, so the dialog closes only through PermissionDialogListener. That listener receives the
 * permission list and request code unchanged. This must run on the UI thread, since it shows a
 * dialog.
 */
package app.device;

import android.app.AlertDialog;

import com.e1c.mobile.App;
import com.e1c.mobile.Utils;

public final class PermissionRationaleRunnable implements Runnable {
    public final String message;
    public final String[] permissions;
    public final int requestCode;

    @Override
    public final void run() {
        String message = this.message;
        String[] permissions = this.permissions;
        int requestCode = this.requestCode;
        int orientation = App.deviceOrientation;
        boolean initialized = Utils.initialized;
        new AlertDialog.Builder(App.sActivity).setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE")).setMessage(message).setPositiveButton(Utils.NativeLoadString("IDS_OK"), new PermissionDialogListener(permissions, requestCode)).setCancelable(false).create().show();
    }

    public PermissionRationaleRunnable(String message, String[] permissions, int requestCode) {
        this.message = message;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
