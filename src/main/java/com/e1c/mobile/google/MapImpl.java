/*
 * Opens a full-screen Google map that shows titled markers for the points passed to show() and
 * fits the camera around them, and also offers static helpers for checking Play services and
 * geocoding. show() packs the native handle, titles and a flat coordinate array into intent
 * extras. onCreate unpacks them into points and markers and calls loadMapAsync, which requests the
 * map once; onMapReady then adds the markers and sets up the camera fit. finish() returns the same
 * handle to native code before closing.
 */
package com.e1c.mobile.google;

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
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity that shows the points passed to show() as titled markers and moves the camera to fit
 * them. The map object arrives through onMapReady below.
 */
public class MapImpl extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Taken from the intent in onCreate so finish() can pass it back to native code; it stays 0
     * when the intent carries no extras bundle.
     */
    public long nativeHandle;
    /**
     * Filled in onCreate in the same order as markers, one entry per title; points drive only the
     * camera fit, while markers carry the same positions plus titles.
     */
    public final ArrayList<LatLng> points = new ArrayList<>();
    public final ArrayList<MarkerOptions> markers = new ArrayList<>();
    public GoogleMap googleMap;
    private boolean mapRequested;

    @Keep
    public static boolean checkServices(Activity activity) {
        // 0 means Google Play services are available
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == 0;
    }

    /**
     * Returns null when the device has no geocoding backend, so callers must check before passing
     * the result to the two lookups below.
     */
    @Keep
    public static Geocoder getGeoCoder(Activity activity) {
        return Geocoder.isPresent() ? new Geocoder(activity) : null;
    }

    /**
     * Asks for at most one match and returns it; an empty or null result, or an IOException (which
     * is printed), gives null.
     */
    @Keep
    public static Address getLocationByAddress(Geocoder geocoder, String locationName) {
        try {
            List<Address> address = geocoder.getFromLocationName(locationName, 1);
            if (address != null && address.size() > 0)
                return address.get(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse lookup limited to one result; any exception is printed and turns into null, the same
     * as finding no address.
     */
    @Keep
    public static Address getAddressByLocation(Geocoder geocoder, double latitude, double longitude) {
        try {
            List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);
            if (address.size() > 0)
                return address.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * coords holds latitude/longitude pairs, two entries per title, and onCreate reads them back
     * from the extras. SINGLE_TOP reuses a MapImpl already at the top of the task instead of
     * stacking another one.
     */
    @Keep
    public static void show(Activity activity, long nativeHandle,
                            String[] titles, double[] coords) {
        Intent intent = new Intent(activity, MapImpl.class);
        Bundle mBundle = new Bundle();
        mBundle.putLong("native", nativeHandle);
        mBundle.putStringArray("titles", titles);
        mBundle.putDoubleArray("coords", coords);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The camera work is set up before the markers are added, and both use the lists built in
     * onCreate.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        // Fitting bounds needs at least one point. With none, build() fails with "no included
        // points".
        if (points.isEmpty() == false) {
            // The fit waits for the first camera change, when the map view already has a size,
            // which newLatLngBounds with padding needs.
            this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition pos) {
                    // The bounds take the shorter way round at ±180, so they may cross that line.
                    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                    for (LatLng latLng : points) {
                        bounds.include(latLng);
                    }
                    // Fits every point with 50 px padding; this move itself fires the listener set
                    // just below.
                    MapImpl.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
                    // Handles the camera change that the fit caused. A single point makes the fit
                    // zoom in as far as it can, so the zoom is pulled back to 17. The listener
                    // then removes itself so later moves by the user are left alone.
                    MapImpl.this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition pos) {
                            // do not zoom in closer than level 17
                            if (pos.zoom > 17) {
                                MapImpl.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos.target, 17f));
                            }
                            MapImpl.this.googleMap.setOnCameraChangeListener(null);
                        }
                    });
                }
            });
        }

        for (MarkerOptions marker : this.markers) {
            this.googleMap.addMarker(marker);
        }
    }

    public final void loadMapAsync() {

        // This is skipped once the map is requested or known, so a later onResume does not ask for it again.
        if (null == googleMap && !mapRequested) {
            mapRequested = true;
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
            Objects.requireNonNull(mapFragment);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void finish() {
        // Native code is told with the handle from the intent before the activity actually
        // finishes.
        NativeOnFinish(nativeHandle);
        super.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(flags, flags);

        setContentView(R.layout.map_impl_google);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            nativeHandle = bundle.getLong("native");
            String[] titles = bundle.getStringArray("titles");
            double[] coords = bundle.getDoubleArray("coords");

            if (coords != null && coords.length > 0) {
                // Pair i is coords[2i], coords[2i+1]: titles {"A","B"} with coords {55.7, 37.6,
                // 59.9, 30.3} give A at (55.7, 37.6) and B at (59.9, 30.3). The loop runs by
                // titles, so coords needs at least twice as many entries as titles.
                for (int i = 0; i < titles.length; ++i) {
                    LatLng point = new LatLng(coords[i * 2], coords[i * 2 + 1]);
                    this.points.add(point);
                    MarkerOptions marker = new MarkerOptions().position(point).title(titles[i]);
                    this.markers.add(marker);
                }
            }
        }
        // onResume calls this again; the guard inside keeps it to one map request.
        loadMapAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMapAsync();
    }

    public final native void NativeOnFinish(long nativeHandle);
}
