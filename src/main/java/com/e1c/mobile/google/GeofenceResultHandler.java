/*
 * Finishes a geofence add or removal on the owner's shared state once the asynchronous call
 * returns. On failure it clears the owner's pending geofence and reports false for
 * GeofenceTools.requestId. On success in mode 0 it adds the pending geofence to the owner's list
 * and saves it in prefs, serialized and Base64-encoded, under its geofence ID. In any other mode
 * it drops each entry of pendingRemovals from both the list and prefs. Both success paths commit
 * prefs before reporting true.
 */
package com.e1c.mobile.google;

import android.content.SharedPreferences;
import android.util.Base64;

import g7.d_2;
import g7.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

// Mode 0 handles an added geofence, any other mode handles removed geofences
public final class GeofenceResultHandler implements e_2, d_2
{

    public final int mode;
    public final GeofenceTools owner;

    public GeofenceResultHandler(GeofenceTools owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e)
    {
        // This runs in every mode, removals included.
        owner.pendingGeofence = null;
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.requestId, false);
    }

    @Override
    public void onSuccess(Object unused)
    {
        GeofenceTools owner;
        ArrayList<GeofenceTools.SimpleGeofence> geofences;
        SharedPreferences.Editor editor;
        switch(mode)
        {
            case 0:
                owner = this.owner;
                owner.geofences.add(owner.pendingGeofence);
                editor = owner.prefs.edit();
                String geofenceID = owner.pendingGeofence.getGeofenceID();
                GeofenceTools.SimpleGeofence geofence = owner.pendingGeofence;
                ByteArrayOutputStream onStream = new ByteArrayOutputStream();
                String base64Encoded;
                try
                {
                    ObjectOutputStream objStream = new ObjectOutputStream(onStream);
                    objStream.writeObject(geofence);
                    objStream.close();
                    // Flag 0 is Base64.DEFAULT, which adds line breaks to long output.
                    base64Encoded = new String(Base64.encode(
                            onStream.toByteArray(), 0));
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    base64Encoded = null;
                }
                editor.putString(geofenceID, base64Encoded);
                editor.commit();
                // commit() writes synchronously, so the saved geofence is in prefs before native
                // code hears of success.
                GeofenceTools.NativeOnOperationFinished(GeofenceTools.requestId, true);
                break;
            default:
                owner = this.owner;
                geofences = owner.geofences;
                editor = owner.prefs.edit();
                for(GeofenceTools.SimpleGeofence removed : owner.pendingRemovals)
                {
                    // Found by equals, so each pending removal must match an entry in the owner's
                    // list.
                    int index = geofences.indexOf(removed);
                    editor.remove(removed.getGeofenceID());
                    geofences.remove(index);
                }
                editor.commit();
                GeofenceTools.NativeOnOperationFinished(GeofenceTools.requestId, true);
                break;
        }
    }

}
