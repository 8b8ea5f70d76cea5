/*
 * Manages geofence monitoring for native code, which reaches it through the @Keep members. It
 * keeps an in-memory list of SimpleGeofence records loaded from the "geofences.dat" preferences.
 * Regions are added and removed through the Play services GeofencingClient, and outcomes reach
 * native code through NativeOnOperationFinished with the static callbackId. Before each
 * asynchronous call, an add stores its region in lastGeofence and a removal stores its targets in
 * pendingRemovals. The listener classes then receive this instance, so starting a new add or
 * removal before the previous one completes replaces what they will see. The static helpers are
 * shared with BootCompleteReceiver and GeofenceBroadcastReceiver.
 */
package com.e1c.mobile.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import app.geofence.google.AddGeofenceFailure;
import app.geofence.google.AddGeofenceSuccess;
import app.geofence.google.GoogleGeofenceComparator;
import app.geofence.google.RemoveGeofenceFailure;
import app.geofence.google.RemoveGeofenceSuccess;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeofenceTools {

    public static native void NativeOnOperationFinished(long callbackId, boolean result);
    public static native void NativeOnGeofenceBorderCrossed(long callbackId, SimpleGeofence region, int state, String appId);

    /**
     * Static and overwritten by every construction; GeofenceBroadcastReceiver also reads it to
     * report border crossings, even without an instance.
     */
    public static long callbackId;
    public Activity activity;
    /**
     * Filled from preferences in the constructor; checkRegionsAddingPossibility compares its size
     * with the limit of 100.
     */
    public final List<SimpleGeofence> monitoredGeofences = new ArrayList();
    public List<SimpleGeofence> pendingRemovals;
    public SimpleGeofence lastGeofence;
    public final GeofencingClient geofencingClient;
    /**
     * Created on the first add and reused for later adds.
     */
    public PendingIntent pendingIntent;
    public final SharedPreferences prefs;

    @Keep
    public GeofenceTools(Activity mainActivity, long newCallbackId)
    {
        activity = mainActivity;
        callbackId = newCallbackId;

        geofencingClient = LocationServices.getGeofencingClient(mainActivity);
        prefs = activity.getSharedPreferences("geofences.dat", Context.MODE_PRIVATE);
        
        // Loads every saved record at construction; entries that fail to decode are left out of
        // the list.
        for (Map.Entry<String, ?> savedRegion : prefs.getAll().entrySet()) 
        {
           SimpleGeofence monitoredRegion = deserializeGeofence((String) prefs.getString((String) savedRegion.getKey(), null));
            if (monitoredRegion != null)
            {
                monitoredGeofences.add(monitoredRegion);
            }
        }
    }

    @Keep
    public static boolean checkServices(Activity mainActivity)
    {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mainActivity.getApplicationContext());
        if (resultCode == 0) return true;

        return false;
    }

    @SuppressLint({"ApplySharedPref", "MissingPermission"})
	@Keep
    public void addMonitoredRegion(String geofenceId, double latitude, double longitude, double radius, String data, String presentation, String appId)
    {
        // The radius is narrowed from double to float, as the geofence builder takes a float.
        lastGeofence = new SimpleGeofence(geofenceId, latitude, longitude, (float) radius, data, presentation, appId);

        List<Geofence> geofences = new ArrayList<>();
        geofences.add(lastGeofence.toGeofence());
        GeofencingRequest request = createGeofencingRequest(geofences);
        if (pendingIntent == null)
        {
            pendingIntent = createGeofencePendingIntent(activity);
        }
        // Both listeners run on the main thread and are bound to the activity's lifetime.
        geofencingClient.addGeofences(request, pendingIntent)
                .addOnSuccessListener(activity, new AddGeofenceSuccess(this))
                .addOnFailureListener(activity, new AddGeofenceFailure(this));
    }

    public static GeofencingRequest createGeofencingRequest(List<Geofence> geofences) 
    {
        // Null entries are skipped. If none remain, build() fails, so callers must pass at least
        // one non-null geofence. Initial trigger - on entering.
        return new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences).build();
    }

    public static PendingIntent createGeofencePendingIntent(Context ctx) 
    {
        final Intent intent = new Intent(ctx, GeofenceBroadcastReceiver.class);
        
        // From API 31 a mutability flag must be given, and FLAG_MUTABLE lets Play services add the
        // geofencing event extras read by GeofencingEvent.fromIntent; request code 0 with the same
        // explicit intent makes every call here match the same PendingIntent.
        return PendingIntent.getBroadcast(ctx, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 
        											PendingIntent.FLAG_MUTABLE | (PendingIntent.FLAG_UPDATE_CURRENT) 
        											: (PendingIntent.FLAG_UPDATE_CURRENT));
    }

//----------------------------------------------------------------------------------------------
//
//    	JNI help methods part
//
//----------------------------------------------------------------------------------------------

    @Keep
    public boolean checkRegionsAddingPossibility(int newRegionsCount)
    {
        // 100 is the per-app geofence limit of Play services; with 97 monitored, 3 new regions
        // give true and 4 give false.
        return (newRegionsCount <= 100 - monitoredGeofences.size());
    }

    @Keep
    public void removeMonitoredRegion(String[] identificators)
    {
        // Reset on every call, so only the latest removal request is tracked.
        pendingRemovals = new ArrayList<>();
        
        List<String> geofenceIds = new ArrayList<>();
    	// An id matching nothing is skipped, a repeated id adds the same geofence twice, and a
    	// null element throws NullPointerException from contentEquals.
    	for (String id: identificators)
    	{
	    	for (SimpleGeofence geofence: monitoredGeofences)
	    	{
	    		if (id.contentEquals(geofence.getGeofenceID()))
	    		{
	    	    	geofenceIds.add(id);
		            pendingRemovals.add(geofence);
	    		}
	    	}
    	}
    	removeGeofences(geofenceIds);
    }

    @Keep
    public Object[] getMonitoredRegions(String appId)
    {
        // Only regions of the given app id are returned, ordered by GoogleGeofenceComparator; the
        // array's runtime type is SimpleGeofence[] even though it is returned as Object[].
        List<SimpleGeofence> regionList = new ArrayList<>();
        for (SimpleGeofence geofence: monitoredGeofences)
        {
        	if (geofence.appId.contentEquals(appId))
        	{
        		regionList.add(geofence);
            }
        }
        
        Collections.sort(regionList, GoogleGeofenceComparator.INSTANCE);
        
	    SimpleGeofence[] result = new SimpleGeofence[regionList.size()];
	    regionList.toArray(result);
        return result;
    }

	@Keep
    public void clearMonitoredRegions(String appId)
    {
        // Like removeMonitoredRegion, but it selects every region of the app id instead of given
        // ids.
        pendingRemovals = new ArrayList<>();
        List<String> geofenceIds = new ArrayList<>();

        for (SimpleGeofence geofence: monitoredGeofences)
        {
        	if (geofence.appId.contentEquals(appId))
	        {
		    	geofenceIds.add(geofence.getGeofenceID());
	            pendingRemovals.add(geofence);
	        }
        }

        removeGeofences(geofenceIds);
    }

    @SuppressLint("ApplySharedPref")
    public final void removeGeofences(List<String> geofenceIds)
    {
        // With nothing to remove the client is not called and native code immediately gets a false
        // result.
        if (geofenceIds.size() > 0)
        {
            geofencingClient.removeGeofences(geofenceIds)
                    .addOnSuccessListener(activity, new RemoveGeofenceSuccess(this))
                    .addOnFailureListener(activity, RemoveGeofenceFailure.INSTANCE);
        }
        else
        {
        	NativeOnOperationFinished(callbackId, false);
        }
    }

    /**
     * Reverses the stored form: Base64 text decoded to bytes and read back with Java
     * serialization; any failure, including a null or malformed string, is caught and yields null.
     */
    public static SimpleGeofence deserializeGeofence(String model)
    {
        SimpleGeofence result = null;
        
        try
        {
            ObjectInputStream s = new ObjectInputStream(
            		new ByteArrayInputStream(Base64.decode(model, Base64.DEFAULT)));
            
            result = (SimpleGeofence) s.readObject();
            s.close();
            
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Keep
    public static Object getMonitoredRegion(Context ctx, String geofenceId)
    {
    	// The key is the geofence id, which is also the request id the geofence was registered
    	// with.
    	SharedPreferences prefs = ctx.getSharedPreferences("geofences.dat", Context.MODE_PRIVATE);
    	String serializedGeofence = prefs.getString(geofenceId, null);
    	return GeofenceTools.deserializeGeofence(serializedGeofence);
	}
    
    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed one and stored records then fail to deserialize, coming back as null.
     */
    public static class SimpleGeofence implements Serializable
    {
        public final String geofenceId;
        public final double latitude;
        public final double longitude;
        public final float radius;
        public final String geofenceData;
        public final String presentation;
        public final String appId;

        public SimpleGeofence(String geofenceId, double latitude, double longitude, float radius, String geofenceData, String presentation, String appId)
        {
            this.geofenceId = geofenceId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.geofenceData = geofenceData;
            this.presentation = presentation;
            this.appId = appId;
        }

        @Keep
        public String getGeofenceID()
        {
            return geofenceId;
        }

        @Keep
        public double getLatitude()
        {
            return latitude;
        }

        @Keep
        public double getLongitude()
        {
            return longitude;
        }

        @Keep
        public float getRadius()
        {
            return radius;
        }

        @Keep
        public String getGeofenceData()
        {
            return geofenceData;
        }

        @Keep
        public String getGeofencePresentation()
        {
            return presentation;
        }

        public Geofence toGeofence()
        {
            // build() requires an id, latitude in [-90, 90], longitude in [-180, 180] and radius
            // above 0. Enter and exit transitions, circular region, no expiration.
            return new Geofence.Builder().setRequestId(geofenceId)
                    .setCircularRegion(latitude, longitude, radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();
        }
    }

}
