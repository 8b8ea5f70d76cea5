/*
 * Single completion listener for a Huawei geofence removal. Only when the task succeeded are the
 * pending geofences deleted from prefs by id and from monitoredGeofences, and the edit committed.
 * The task's success flag is then reported to native code under the static nativeHandle.
 */
package app.geofence.huawei;

import android.content.SharedPreferences;

import com.e1c.mobile.huawei.GeofenceTools;

import app.mobileservices.framework.tasks.CompleteListener;
import app.mobileservices.framework.tasks.Task;

public final class HuaweiRemoveGeofenceComplete implements CompleteListener {
    public final GeofenceTools geofenceTools;

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            SharedPreferences.Editor editor = this.geofenceTools.prefs.edit();
            for (GeofenceTools.SimpleGeofence currentGeofence : this.geofenceTools.pendingRemovals) {
                // As in the Google path, each pending geofence must be in the monitored list,
                // since an index of -1 makes remove throw.
                int loc = this.geofenceTools.monitoredGeofences.indexOf(currentGeofence);
                editor.remove(currentGeofence.getGeofenceID());
                this.geofenceTools.monitoredGeofences.remove(loc);
            }
            editor.commit();
        }
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.nativeHandle, task.isSuccessful());
    }

    public HuaweiRemoveGeofenceComplete(GeofenceTools geofenceTools) {
        this.geofenceTools = geofenceTools;
    }
}
