/*
 * Keeps geofences in step across three places: the HMS geofence service, the in-memory
 * monitoredRegions list, and the "geofences.dat" preferences. In the preferences, each
 * SimpleGeofence is stored under its ID as Base64-encoded Java serialization. The constructor
 * loads the list from the preferences. Adds and removals call the service asynchronously, update
 * the list and preferences only on success, and then report the result through
 * NativeOnOperationFinished with the static nativeHandle. Before deleteGeofences runs,
 * clearMonitoredRegions or removeMonitoredRegion must fill removedRegions. BootCompleteReceiver
 * and GeofenceBroadcastReceiver reuse the static decode and pending-intent helpers.
 */
package com.e1c.mobile.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.Keep;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.huawei.hms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Geofence tools to
 * get list of active geofences and to operate on them.
 * Holds active list in internal in-memory list and on disk in shared preferences.
 *
 */
public class GeofenceTools {

    //Simple serializable geofence class to hold geofence attributes
    //and to recreate HMS location geofence.
    public static class SimpleGeofence implements java.io.Serializable {
        /**
         * Serves as both the preferences key and the platform geofence ID, so adding an existing
         * ID overwrites its stored entry.
         */
        public final String geofenceId;
        public final double latitude;
        public final double longitude;
        public final float radius;
        public final String data;
        public final String presentation;
        /**
         * Groups geofences by owner; clearMonitoredRegions and getMonitoredRegions filter on an
         * exact text match of this value.
         */
        public final String base;
        
        /**
         * The first parameter becomes geofenceId.
         */
        public SimpleGeofence(String intent, double latitude, double longitude, float radius, String data, String presentation, String base) {
            this.geofenceId = intent;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.data=data;
            this.presentation=presentation;
            this.base = base;
        }
       
        @Keep
        public String getGeofenceID() {
            return geofenceId;
        }

        @Keep
        public double getLatitude() {
            return latitude;
        }

        @Keep
        public double getLongitude() {
            return longitude;
        }

        @Keep
        public float getRadius() {
            return radius;
        }
        
        @Keep
        public String getGeofenceData() {
            return data;
        }
        
        @Keep
        public String getGeofencePresentation() {
            return presentation;
        }
        /**
         * Creates a Location Services Geofence object from a
         * SimpleGeofence.
         *
         * @return A Geofence object
         */
        public Geofence toPlatformGeofence() {
            // Build a new Geofence object
            Geofence platformGeofence=new Geofence.Builder()
                    // Set the unique ID
                    .setUniqueId(geofenceId)
                    // Set the circular region and radius of this Geofence
                    .setRoundArea(latitude, longitude, radius)
                    // Set the expiration
                    .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                    // Set the transition types for this Geofence
                    .setConversions(Geofence.ENTER_GEOFENCE_CONVERSION | Geofence.EXIT_GEOFENCE_CONVERSION)
                    .build();
            return platformGeofence;
        }
    }

  /**
   * In-memory copy of the registered geofences. It is loaded in the constructor and changed
   * afterwards only in the success callbacks.
   */
  public List<SimpleGeofence> monitoredRegions;
  public final SharedPreferences preferences;
  public Activity activity;
  
  //Notifies native layer of geofence border crossed
  public static native void NativeOnGeofenceBorderCrossed(long handle, SimpleGeofence geofence, final int event,String base);
  public static native void NativeOnOperationFinished(long handle, final boolean result);
  
  /**
   * Static, so constructing a new instance replaces the handle that the receivers also use.
   */
  public static long nativeHandle=0;
  public PendingIntent pendingIntent;
  
  /**
   * Read by the add completion callback to know what to store; set to null when the add fails.
   */
  public SimpleGeofence pendingRegion;
  /**
   * Filled by clearMonitoredRegions or removeMonitoredRegion and read by the deletion callback to
   * update the list and preferences.
   */
  public List<SimpleGeofence> removedRegions;  
  public final GeofenceService geofenceService;
  
  @Keep
  public GeofenceTools(Activity srcActivity, long nativeHandleArg)
  {
      monitoredRegions=new ArrayList<SimpleGeofence> ();
      activity=srcActivity;
      nativeHandle=nativeHandleArg;
      geofenceService = LocationServices.getGeofenceService(activity);
      // Same file and format that BootCompleteReceiver and getMonitoredRegion read.
      preferences = activity.getSharedPreferences("geofences.dat",Context.MODE_PRIVATE);
      Map<String,?> allPrefs = preferences.getAll();
      for (Map.Entry<String,?> entry : allPrefs.entrySet()) {
          String geofenceDataString = preferences.getString(entry.getKey(), null);
          SimpleGeofence geofence = decodeGeofence(geofenceDataString);
          // Entries that fail to decode are left out of the list but stay in the preferences.
          if (geofence != null)
            monitoredRegions.add(geofence);    
      }
  }
  
  public static SimpleGeofence decodeGeofence(String geofenceDataString) {
      SimpleGeofence result=null;
      try{
          // A null or malformed string makes decoding throw; the exception is printed and null is
          // returned.
          byte[] b = Base64.decode(geofenceDataString, Base64.DEFAULT);
          java.io.ObjectInputStream oi = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(b));
          result = (SimpleGeofence) oi.readObject();
          oi.close();
      } catch (Exception e) {
          e.printStackTrace();
      }
      return result;
  }
  /**
   * Create a PendingIntent that triggers broadcast receiver when geofence is crossed.
   *
   */
  public static PendingIntent createPendingIntent(Context context) {
      Intent alertIntent = new Intent(context, GeofenceBroadcastReceiver.class);
      // With request code 0 and FLAG_UPDATE_CURRENT, all callers share one PendingIntent. From
      // Android 12 the intent is marked mutable so the service can add geofence data to it.
      int flag = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          flag = flag | PendingIntent.FLAG_MUTABLE;
      }
      // Create PendingIntent.
      PendingIntent pendingIntent=PendingIntent.getBroadcast(context,0,alertIntent,flag);
      return pendingIntent;
  }
  
  
  @Keep
  public static boolean checkServices(Activity srcActivity)
  {
	return (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(srcActivity.getApplicationContext()) == ConnectionResult.SUCCESS);
  }

  @Keep
  public static Object getMonitoredRegion(Context context, String id){
      Object result=null;
      final SharedPreferences preferences = context.getSharedPreferences("geofences.dat",Context.MODE_PRIVATE);
      // An unknown ID gives null here, and decodeGeofence turns that into a null result.
      String geofenceDataString = preferences.getString(id, null);
      result = decodeGeofence(geofenceDataString);
      return result;
  }
  
//registers geofence
  @SuppressLint("ApplySharedPref") @Keep
  public void addMonitoredRegion(String id, double latitude, double longitude, double radius, String data, String presentation,String base){
      // The radius is narrowed to float to match SimpleGeofence and the platform builder.
      pendingRegion = new SimpleGeofence(id,latitude, longitude, (float)radius, data, presentation, base);        
      GeofenceService geofenceService = this.geofenceService;
      List<Geofence> list = new ArrayList<>();
      Geofence fence = pendingRegion.toPlatformGeofence();
      list.add(fence);
      GeofenceRequest.Builder builder = new GeofenceRequest.Builder();
      builder.setInitConversions(Geofence.ENTER_GEOFENCE_CONVERSION | Geofence.EXIT_GEOFENCE_CONVERSION);
      builder.createGeofenceList(list);
      GeofenceRequest geoRequest = builder.build();
      // The pending intent is created once per instance and reused for later adds.
      if(pendingIntent==null){
          pendingIntent=createPendingIntent(activity);}
      geofenceService.createGeofenceList(geoRequest, pendingIntent)
              .addOnCompleteListener(new OnCompleteListener<Void>(){
                  @Override
                  public void onComplete(Task<Void> task) {
                      boolean success = task.isSuccessful();                    
                      if (success) {						
						// The list and preferences change only after the service confirms the
						// registration. commit writes synchronously, before native code is told.
						monitoredRegions.add(pendingRegion);   
                        SharedPreferences.Editor preferencesEditor = preferences.edit();
                        String id = pendingRegion.getGeofenceID();
                        SimpleGeofence geofence = pendingRegion;
                        String geofenceDataString=encodeGeofence(geofence);
                        preferencesEditor.putString(id, geofenceDataString);
                        preferencesEditor.commit(); 
                      }
                      else {
                    	  pendingRegion=null;
                      }
                      // Native code is notified on both success and failure.
                      NativeOnOperationFinished(nativeHandle,success);
                  }
              });
  }
  
  private static String encodeGeofence(SimpleGeofence geofence) {
      java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
      String result=null;
      try {
          java.io.ObjectOutput oo = new java.io.ObjectOutputStream(bo);
          oo.writeObject(geofence);
          oo.close();
          byte[] b = bo.toByteArray();
          // Base64.DEFAULT output contains line breaks, which Base64.decode accepts when reading
          // back.
          result=new String(Base64.encode(b,Base64.DEFAULT));
      }
      catch(java.io.IOException ex){ex.printStackTrace();}
      return result;       
  }
  
  
//unregisters geofence
  @SuppressLint("ApplySharedPref")
  public final void deleteGeofences(List<String> ids){
	  // An empty ID list never reaches the service and is reported to native code as a failure.
	  if(ids.size()>0){
          geofenceService.deleteGeofenceList(ids).addOnCompleteListener(task -> {
              if (task.isSuccessful()) {
                  SharedPreferences.Editor preferencesEditor = preferences.edit();
                  // Only regions collected beforehand in removedRegions are removed, so this
                  // depends on the caller having filled that list.
                  for (SimpleGeofence geofence : removedRegions) {
                      monitoredRegions.remove(geofence);
                      preferencesEditor.remove(geofence.getGeofenceID());
                  }
                  preferencesEditor.commit();
              }
              NativeOnOperationFinished(nativeHandle,task.isSuccessful());
          });
      }else{
          NativeOnOperationFinished(nativeHandle,false);
      }
  }
  
  @Keep
  public boolean checkRegionsAddingPossibility(int regionCount){
	  // Allows at most 100 registered geofences. For example, with 98 monitored, adding 2 is
	  // allowed but adding 3 is not.
	  int platformMaxCount = 100;
	  return (regionCount <= platformMaxCount-monitoredRegions.size());
  }
  
  @Keep
  public void clearMonitoredRegions(String base )
  {
      removedRegions=new ArrayList<SimpleGeofence>();
      List<String> ids = new ArrayList<String>();
      for(SimpleGeofence geofence: monitoredRegions){
          // Only regions whose base matches exactly are collected for deletion.
          if (geofence.base.contentEquals(base)){
              ids.add(geofence.getGeofenceID());
              removedRegions.add(geofence);
          }
      }      
      deleteGeofences(ids);
  }
  
  @Keep
  public Object[] getMonitoredRegions(String base)
  {
      List<SimpleGeofence> acc=new ArrayList<SimpleGeofence> ();
      for(SimpleGeofence geofence: monitoredRegions)
          if (geofence.base.contentEquals(base))
              acc.add(geofence);
      // Sorted by ID so the returned order does not depend on the order in which regions were
      // added.
      Collections.sort(acc,(first, second) -> first.getGeofenceID().compareTo(second.getGeofenceID()));
      SimpleGeofence[] result = new SimpleGeofence[acc.size()];
      acc.toArray(result);
      return result;
  } 
    
  @Keep
  public void removeMonitoredRegion(String[] ids)
  {
      removedRegions=new ArrayList<SimpleGeofence>();  
      List<String> idsList = new ArrayList<String>();
      for(String id: ids){
          for(SimpleGeofence geofence: monitoredRegions){
              // IDs that are not monitored are skipped without notice; if none match,
              // deleteGeofences reports failure.
              if(id.contentEquals(geofence.getGeofenceID())){
                  idsList.add(id);
                  removedRegions.add(geofence);
              }
          }
      }
      deleteGeofences(idsList);
  }
}
