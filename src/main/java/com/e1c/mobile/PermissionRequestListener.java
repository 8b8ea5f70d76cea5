/*
 * Dialog button handler that asks App.sActivity for the stored permissions with the stored request
 * code, whichever button was pressed; the answer goes to that activity's permission result
 * callback.
 */
package com.e1c.mobile;

import android.content.DialogInterface;

public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestListener(int requestCode, String[] permissions) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        App.sActivity.requestPermissions(permissions, requestCode);
    }
}
