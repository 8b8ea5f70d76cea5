/*
 * Dialog click listener that, whichever button is pressed, asks the app's activity for the stored
 * permissions under the stored request code; the button index is ignored.
 */
package app.device;

import android.content.DialogInterface;

import com.e1c.mobile.App;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final String[] permissions;

    public PermissionDialogListener(String[] strArr, int i) {
        this.permissions = strArr;
        this.requestCode = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        App.sActivity.requestPermissions(this.permissions, this.requestCode);
    }
}
