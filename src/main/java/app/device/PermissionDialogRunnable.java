/*
 * Shows a dialog asking for external storage access, with every text loaded through
 * Utils.NativeLoadString. Because it builds and shows a dialog, it must run on the UI thread. The
 * Settings button goes to PermissionSettingsListener and Cancel goes to PermissionDenyListener,
 * both given the same request code. setCancelable(false) stops back presses and outside taps from
 * closing the dialog without an answer.
 */
package app.device;

import android.app.AlertDialog;

import com.e1c.mobile.App;
import com.e1c.mobile.Utils;

public final class PermissionDialogRunnable implements Runnable {
    public final long requestCode;

    @Override
    public final void run() {
        long requestCode = this.requestCode;
        int orientation = App.deviceOrientation;
        String message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_EXTERNAL_STORAGE");
        new AlertDialog.Builder(App.sActivity).setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2")).setMessage(message).setPositiveButton(Utils.NativeLoadString("IDS_SETTINGS"), new PermissionSettingsListener(requestCode)).setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), new PermissionDenyListener(requestCode)).setCancelable(false).create().show();
    }

    public PermissionDialogRunnable(long requestCode) {
        this.requestCode = requestCode;
    }
}
