/*
 * Cancel-button handler for the storage permission dialog built by PermissionDialogRunnable. It
 * clears App.manageStorageGranted, then tells native code that the request with the stored code
 * was refused.
 */
package app.device;

import android.content.DialogInterface;

import com.e1c.mobile.App;

public final class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final long requestCode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        long requestCode = this.requestCode;
        App.manageStorageGranted = false;
        App.NativeOnPermission(requestCode, false);
    }

    public PermissionDenyListener(long requestCode) {
        this.requestCode = requestCode;
    }
}
