/*
 * Full-screen map activity that shows titled markers at given coordinates and tells native code
 * when it closes. It also offers static helpers for HMS availability and geocoding. show packs the
 * native handle, the titles and a flat coordinate array into the intent. onCreate turns these into
 * points and markers and then requests the map asynchronously. onMapReady adds the markers and,
 * when there are points, uses the first camera moves to fit all points and then cap the zoom.
 */
package com.e1c.mobile.huawei;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.e1c.mobile.R;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapImpl extends FragmentActivity implements OnMapReadyCallback {

	public HuaweiMap map;
	/**
	 * Native handle from the launch intent; 0 when the intent has no extras.
	 */
	public long handle;
	public final ArrayList<LatLng> points = new ArrayList<>();
	public final ArrayList<MarkerOptions> markers= new ArrayList<>();
	
	@Keep
	public static boolean checkServices(Activity activity)
	  {
	    return (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == ConnectionResult.SUCCESS);
	  }
	
	@Keep
	public static Address getAddressByLocation(Geocoder geocoder, double latitude, double longitude) {
		try {
			// Asks for at most one result and returns it; an empty list or any exception gives
			// null.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses.size() > 0) {
				return addresses.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Keep
	public static Geocoder getGeoCoder(Activity activity) {
		// Returns null when the platform has no geocoder.
		if (Geocoder.isPresent()){
			return new Geocoder(activity);
		}
		return null;
	}
	
	@Keep
	public static Address getLocationByAddress(Geocoder geocoder, String street) {
		try {
			List<Address> addresses = geocoder.getFromLocationName(street, 1);
			if (addresses.size() > 0) {
				return addresses.get(0);
			}
		} catch (IOException e) {
			// Only IOException is caught here, while the reverse lookup catches any Exception.
			e.printStackTrace();
		}
		return null;
	}

	@Keep
	public static void show(Activity activity, long handle, String[] names, double[] points) {
		Intent intent = new Intent(activity, MapImpl.class);
		Bundle bundle = new Bundle();
		bundle.putLong("native", handle);
		bundle.putStringArray("titles", names);
		// Coordinates are flat pairs, latitude then longitude for each title; for example, {55.7,
		// 37.6, 59.9, 30.3} for two names.
		bundle.putDoubleArray("coords", points);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	public void finish() {
		// Native code is notified before the activity actually finishes.
		NativeOnFinish(handle);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MapsInitializer.initialize(this);
		setContentView(R.layout.map_impl_huawei);
		
		final Bundle extras=getIntent().getExtras();
		if(extras != null){
			handle = extras.getLong("native");
			
			final String[] titles=extras.getStringArray("titles");
			
			final double[] points=extras.getDoubleArray("coords");
			
			if(points != null && points.length > 0)
			{
				for(int i=0;i<titles.length;i++)
				{
					// Title i uses elements 2i and 2i+1; for example, i=1 reads points[2] and
					// points[3].
					LatLng point=new LatLng(points[i*2],points[i*2+1]);
					this.points.add(point);
					MarkerOptions marker=new MarkerOptions()
							.position(point)
							.title(titles[i]);
					markers.add(marker);
				}
			}
		}
		SupportMapFragment mapFragment = (SupportMapFragment)super.getSupportFragmentManager().findFragmentById(R.id.huawei_map);
		mapFragment.getMapAsync(this);
	}
	
	public final native void NativeOnFinish(long handle);
	
	@Override
	public void onMapReady(HuaweiMap map) {
		this.map=map;
		this.map.setMyLocationEnabled(false);
		if(!points.isEmpty()) {
			
			this.map.setOnCameraMoveListener(new HuaweiMap.OnCameraMoveListener (){
				@Override
				public void onCameraMove() {
					// The first camera move fits all points with 50 pixels of padding, then
					// switches to a listener that only limits the zoom.
					LatLngBounds.Builder cameraBounds=new LatLngBounds.Builder();
					for(LatLng point: points)
						cameraBounds.include(point);
					MapImpl.this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds.build(),50));
					MapImpl.this.map.setOnCameraMoveListener(new HuaweiMap.OnCameraMoveListener () {
						@Override
						public void onCameraMove() {
							// If fitting zoomed in past 17, as with a single point, the zoom is
							// set back to 17 at the same target and this listener is removed.
							if(MapImpl.this.map.getCameraPosition().zoom>17)
							{
								MapImpl.this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapImpl.this.map.getCameraPosition().target,17));
								MapImpl.this.map.setOnCameraMoveListener(null);
							}
						}
					});
				}
			});
			
		}
		for(MarkerOptions marker: markers) 
		{
			this.map.addMarker(marker);
		}
	}
}
