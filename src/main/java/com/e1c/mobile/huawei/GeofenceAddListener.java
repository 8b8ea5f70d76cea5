/*
 * Handles completion of an add-geofence task. On success it appends the pending geofence in
 * tools.currentGeofence to the in-memory list and saves it to SharedPreferences under its ID, as
 * Base64 text of its Java-serialized form. On failure it clears currentGeofence instead. In both
 * cases the native side is then told the operation finished, so currentGeofence must be set before
 * the task completes.
 */
package com.e1c.mobile.huawei;

import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import tasks.TaskCompleteListener;

public final class GeofenceAddListener implements TaskCompleteListener {
	public final GeofenceTools tools;

	public GeofenceAddListener(GeofenceTools geofenceTools) {
		tools = geofenceTools;
	}

	@Override
	public final void onComplete(Task task) {
		GeofenceTools tools = this.tools;
		if (task.isSuccessful()) {
			GeofenceTools.SimpleGeofence simpleGeofence = tools.currentGeofence;
			tools.geofences.add(simpleGeofence);
			SharedPreferences.Editor editor = tools.preferences.edit();

			// serialize
			String geofenceID = simpleGeofence.getGeofenceID();
			String serializedGeofence = null;
			byte[] data;
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				try {
					ObjectOutputStream oos;
					oos = new ObjectOutputStream(baos);

					// Java serialization yields raw bytes, and Base64 (DEFAULT, which adds line
					// breaks) turns them into text that a string preference can hold.
					oos.writeObject(simpleGeofence);
					oos.close();

					data = baos.toByteArray();
					byte[] encoded = Base64.encode(data, Base64.DEFAULT);
					serializedGeofence = new String(encoded);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			editor.putString(geofenceID, serializedGeofence);
			// commit writes synchronously, so the entry is stored before native code is notified
			// below.
			editor.commit();
		}
		else {
			tools.currentGeofence = null;
		}
		GeofenceTools.NativeOnOperationFinished(GeofenceTools.nativeHandle, true);
	}
}
