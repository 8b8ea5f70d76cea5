/*
 * Handles completion of a remove-geofence task. Only on success does it walk
 * tools.removedGeofences, deleting each stored preference entry by ID and dropping the matching
 * object from tools.geofences. The native side is notified whether or not the task succeeded.
 */
package com.e1c.mobile.huawei;

import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;

import tasks.TaskCompleteListener;

public final class GeofenceRemoveListener implements TaskCompleteListener {
	public final GeofenceTools tools;

	public GeofenceRemoveListener(GeofenceTools geofenceTools) {
		tools = geofenceTools;
	}

	@Override
	public final void onComplete(Task task) {
		GeofenceTools tools = this.tools;
		ArrayList<GeofenceTools.SimpleGeofence> removeList = tools.geofences;
		if (task.isSuccessful()) {
			SharedPreferences.Editor editor = tools.preferences.edit();
			GeofenceTools.SimpleGeofence simpleGeofence;
			int index;
			for (Iterator<GeofenceTools.SimpleGeofence> iterator = tools.removedGeofences.iterator(); iterator.hasNext();) {
				simpleGeofence = iterator.next();
				// indexOf matches by equals, so the removed instances must compare equal to the
				// listed ones.
				index = removeList.indexOf(simpleGeofence);
				editor.remove(simpleGeofence.getGeofenceID());
				removeList.remove(index);
			}
			// One commit after the loop writes every deletion at once.
			editor.commit();
		}
		GeofenceTools.NativeOnOperationFinished(GeofenceTools.nativeHandle, true);
	}
}
