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

import com.google.android.gms.internal.location.zzbj;
import com.google.android.gms.location.GeofencingRequest;

import h.c.b.d.f.k.l.o;
import h.c.b.d.j.b;
import h.c.b.d.j.c_2;
import h.c.b.d.j.r_2;
import h.c.b.d.o.e0;
import h.c.b.d.o.f0;
import h.c.b.d.o.i_2;
import h.c.b.d.o.k_2;
import h.c.b.d.o.v_2;
import h.c.b.d.o.x;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Keeps the in-memory list of monitored regions loaded from "geofences.dat" and adds or removes
 * geofences through geofencingClient. Results go to native code through callbackId.
 */
public class GeofenceTools {

    public static native void NativeOnOperationFinished(long callbackId, boolean result);
    public static native void NativeOnGeofenceBorderCrossed(long callbackId, SimpleGeofence region, int state, String appId);

    /**
     * The field is static and overwritten by every new instance, and the broadcast receiver reads
     * it too. Callbacks therefore go to the id of the latest instance.
     */
    public static long callbackId;
    public Activity activity;
    public final List<SimpleGeofence> monitoredGeofences = new ArrayList();
    /**
     * pendingRemovals and lastGeofence describe only the latest request. A second call before the
     * first completes replaces them.
     */
    public List<SimpleGeofence> pendingRemovals;
    public SimpleGeofence lastGeofence;
    public final c_2 geofencingClient;
    public PendingIntent pendingIntent;
    public final SharedPreferences prefs;

    @Keep
    public GeofenceTools(Activity mainActivity, long newCallbackId)
    {
        activity = mainActivity;
        callbackId = newCallbackId;

        geofencingClient = new c_2(mainActivity);
        prefs = activity.getSharedPreferences("geofences.dat", Context.MODE_PRIVATE);
        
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
        int resultCode = h.c.b.d.f.c_2.d.d(mainActivity.getApplicationContext());
        if (resultCode == 0) return true;

        return false;
    }

    @SuppressLint({"ApplySharedPref", "MissingPermission"})
	@Keep
    public void addMonitoredRegion(String geofenceId, double latitude, double longitude, double radius, String data, String presentation, String appId)
    {
        // The radius is narrowed from double to float.
        lastGeofence = new SimpleGeofence(geofenceId, latitude, longitude, (float) radius, data, presentation, appId);

        List<b> geofences = new ArrayList<>();
        geofences.add(lastGeofence.toGeofence());
        GeofencingRequest request = createGeofencingRequest(geofences);
        // The PendingIntent is created once and then reused for every later add.
        if (pendingIntent == null)
        {
            pendingIntent = createGeofencePendingIntent(activity);
        }
        i_2<Void> future = geofencingClient.e(request, pendingIntent);
        f0 task = (f0) future;
        Executor executor = k_2.a;
        
        // On success
        x successListener = new x(executor, new AddGeofenceSuccess(this));
        // Each listener goes through three steps: attach to b_3, register with e0.j(activity),
        // then call t(). The failure listener repeats the same steps.
        task.b_3.a(successListener);
        e0.j(activity).k(successListener);
        task.t();
        // On failure
        v_2 failureListener = new v_2(executor, new AddGeofenceFailure(this));
        task.b_3.a(failureListener);
        e0.j(activity).k(failureListener);
        task.t();
    }

    public static GeofencingRequest createGeofencingRequest(List<b> geofences) 
    {
        ArrayList<zzbj> requestGeofences = new ArrayList<>();
        if (!geofences.isEmpty())
        {
            for (b geofence : geofences)
            {
                // Null entries are skipped. If none remain, the check below fails, so callers must
                // pass at least one non-null geofence.
                if (geofence != null)
                {
                    h.c.b.d.d.a_2.j(geofence, "geofence can't be null.");
                    // Only zzbj instances are accepted, which is what SimpleGeofence.toGeofence
                    // builds.
                    h.c.b.d.d.a_2.b(geofence instanceof zzbj, "Geofence must be created using Geofence.Builder.");
                    requestGeofences.add((zzbj) geofence);
                }
            }
        }
        h.c.b.d.d.a_2.b(!requestGeofences.isEmpty(), "No geofence has been added to this request.");
        // Initial trigger 1 - on entering
        return new GeofencingRequest(requestGeofences, 1, "", null);
    }

    public static PendingIntent createGeofencePendingIntent(Context ctx) 
    {
        final Intent intent = new Intent(ctx, GeofenceBroadcastReceiver.class);
        
        // Request code 0 and an identical intent make every call return the same PendingIntent,
        // updated in place. From API 31 a mutability flag is required. FLAG_MUTABLE lets the
        // transition and geofence extras the receiver reads be filled in.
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
        // At most 100 regions in total. For example, with 97 monitored, 3 more are allowed and 4
        // are rejected.
        return (newRegionsCount <= 100 - monitoredGeofences.size());
    }

    @Keep
    public void removeMonitoredRegion(String[] identificators)
    {
        pendingRemovals = new ArrayList<>();
        
        List<String> geofenceIds = new ArrayList<>();
    	// Ids with no match are ignored. An id repeated in the array is queued twice. If nothing
    	// matches, removeGeofences reports false at once.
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
        List<SimpleGeofence> regionList = new ArrayList<>();
        for (SimpleGeofence geofence: monitoredGeofences)
        {
        	if (geofence.appId.contentEquals(appId))
        	{
        		regionList.add(geofence);
            }
        }
        
        // Results are sorted with GoogleGeofenceComparator, so callers get the same order
        // regardless of load order.
        Collections.sort(regionList, GoogleGeofenceComparator.INSTANCE);
        
	    SimpleGeofence[] result = new SimpleGeofence[regionList.size()];
	    regionList.toArray(result);
        return result;
    }

	@Keep
    public void clearMonitoredRegions(String appId)
    {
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
        // An empty list sends no request and reports false to native code straight away.
        if (geofenceIds.size() > 0)
        {
            h.c.b.d.f.k.c_2 client = geofencingClient;
            o.a_2 callBuilder = new o.a_2<>();
            callBuilder.a = new r_2(geofenceIds);
            callBuilder.d = 2425;
            i_2 future = client.d(1, callBuilder.a());
            f0 task = (f0) future;
            Executor executor = k_2.a;

	        // On success
            x successListener = new x(executor, new RemoveGeofenceSuccess(this));
            task.b_3.a(successListener);
            e0.j(activity).k(successListener);
            task.t();
	        // On failure
            v_2 failureListener = new v_2(executor, RemoveGeofenceFailure.INSTANCE);
            task.b_3.a(failureListener);
            e0.j(activity).k(failureListener);
            task.t();
        }
        else
        {
        	NativeOnOperationFinished(callbackId, false);
        }
    }

    /**
     * Any failure, including a missing value, is logged and null is returned.
     */
    public static SimpleGeofence deserializeGeofence(String model)
    {
        SimpleGeofence result = null;
        
        try
        {
            ObjectInputStream s = new ObjectInputStream(
            		new ByteArrayInputStream(Base64.decode(model, Base64.DEFAULT)));
            
            // SimpleGeofence declares no serialVersionUID. Changing its fields changes the
            // computed one, so data stored before the change fails here and is dropped.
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
    	SharedPreferences prefs = ctx.getSharedPreferences("geofences.dat", Context.MODE_PRIVATE);
    	String serializedGeofence = prefs.getString(geofenceId, null);
    	// Returns null when no region is stored under this id.
    	return GeofenceTools.deserializeGeofence(serializedGeofence);
	}
    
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

        public b toGeofence()
        {
            h.c.b.d.d.a_2.j(geofenceId, "Request ID can't be set to null");
            // Requires latitude in [-90, 90], longitude in [-180, 180] and radius above 0.
            h.c.b.d.d.a_2.b(!(latitude < -90.0) && latitude <= 90.0, "Invalid latitude: " + latitude);
            h.c.b.d.d.a_2.b(!(longitude < -180.0) && longitude <= 180.0, "Invalid longitude: " + longitude);
            h.c.b.d.d.a_2.b(radius > 0.0F, "Invalid radius: " + radius);
            // The transition mask is fixed at 3 and 3 & 4 is 0, so this throw cannot happen unless
            // the mask gains 4.
            if ((3 & 4) != 0)
            {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELL.");
            }
            if (-1L == Long.MIN_VALUE)
            {
                throw new IllegalArgumentException("Expiration not set.");
            }
            // Enter and exit transitions (3), circular region, no expiration (-1)
            return new zzbj(geofenceId, 3, (short) 1, latitude, longitude, radius, -1L, 0, -1);
        }
    }

}
