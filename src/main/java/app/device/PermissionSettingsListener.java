package app.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.e1c.mobile.App;

/**
 * Opens the system screen where the user grants all-files access. The request is remembered
 * under code 9500, and App.onActivityResult reports the answer for requestCode.
 */
public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final long requestCode;

    public PermissionSettingsListener(long requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        App.pendingPermissionRequests.add(new TimeoutConfig(requestCode));
        final Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + App.sActivity.getPackageName()));
        App.sActivity.startActivityForResult(intent, 9500);
    }
}
