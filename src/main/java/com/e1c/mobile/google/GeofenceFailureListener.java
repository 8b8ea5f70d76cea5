/*
 * Reports a failed geofence operation to the native side as false for the current request id; the
 * task callback does nothing.
 */
package com.e1c.mobile.google;

import com.google.android.gms.tasks.Task;

import g7.d_2;

public final class GeofenceFailureListener implements d_2, g7.c_2
{

    @Override
    public void d(Task task) {}

    @Override
    public void onFailure(Exception e)
    {
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.requestId, false);
    }

}
