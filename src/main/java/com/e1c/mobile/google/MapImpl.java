package com.e1c.mobile.google;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.e1c.mobile.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import h.c.b.d.g.b;
import h.c.b.d.k.a_2;
import h.c.b.d.k.c_2;
import h.c.b.d.k.r_2;
import h.c.b.d.k.s_2;
import h.c.b.d.k.t_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity that shows the points passed to show() as titled markers and moves the camera to fit
 * them. The map object arrives through a(a_2) below.
 */
public class MapImpl extends FragmentActivity implements c_2 {

    /**
     * This is the handle read from the intent extras and handed back to native code in finish().
     * It stays 0 when the activity starts without extras.
     */
    public long nativeHandle;
    /**
     * onCreate fills points and markers in the same loop, so index i in one list matches index i
     * in the other.
     */
    public final ArrayList<LatLng> points = new ArrayList<>();
    public final ArrayList<MarkerOptions> markers = new ArrayList<>();
    public a_2 googleMap;

    @Keep
    public static boolean checkServices(Activity activity) {
        // 0 means Google Play services are available
        return h.c.b.d.f.c_2.d.d(activity.getApplicationContext()) == 0;
    }

    @Keep
    public static Geocoder getGeoCoder(Activity activity) {
        // Returns null when the device has no geocoder backend, so callers must check for null.
        return Geocoder.isPresent() ? new Geocoder(activity) : null;
    }

    @Keep
    public static Address getLocationByAddress(Geocoder geocoder, String locationName) {
        // Returns the first match, or null when there is no match or an IOException occurs. Only
        // IOException is caught here.
        try {
            List<Address> address = geocoder.getFromLocationName(locationName, 1);
            if (address != null && address.size() > 0)
                return address.get(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Keep
    public static Address getAddressByLocation(Geocoder geocoder, double latitude, double longitude) {
        // Any Exception is caught. Geocoder rejects a latitude outside -90..90 or a longitude
        // outside -180..180 with IllegalArgumentException, and that case also returns null.
        try {
            List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);
            if (address.size() > 0)
                return address.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Keep
    public static void show(Activity activity, long nativeHandle,
                            String[] titles, double[] coords) {
        // The keys "native", "titles" and "coords" must match the ones onCreate reads. coords
        // holds a latitude, longitude pair per title, e.g. titles {"A","B"} with coords {55.7,
        // 37.6, 59.9, 30.3}.
        Intent intent = new Intent(activity, MapImpl.class);
        Bundle mBundle = new Bundle();
        mBundle.putLong("native", nativeHandle);
        mBundle.putStringArray("titles", titles);
        mBundle.putDoubleArray("coords", coords);
        intent.putExtras(mBundle);
        // If a MapImpl is already at the top of the task, no second instance is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void a(a_2 googleMap) {

        // This is set first because the camera callbacks read this field. Once it is set,
        // loadMapAsync stops requesting a map.
        this.googleMap = googleMap;

        // Fitting bounds needs at least one point. With none, the check below fails with "no
        // included points".
        if (points.isEmpty() == false) {
            this.googleMap.a(new a_2.a_3() {
                @Override
                public void a(CameraPosition pos) {
                    // Latitude uses plain min/max starting from the infinities. Longitude wraps at
                    // ±180 and its range may cross that line (then minLon > maxLon), so NaN marks
                    // "no point yet" instead.
                    double minLat = Double.POSITIVE_INFINITY;
                    double maxLat = Double.NEGATIVE_INFINITY;
                    double minLon = Double.NaN;
                    double maxLon = minLon;

                    for (LatLng latLng : points) {
                        h.c.b.d.d.a_2.j(latLng, "point must not be null");
                        minLat = Math.min(minLat, latLng.a);
                        maxLat = Math.max(maxLat, latLng.a);
                        double lon = latLng.b_3;
                        if (Double.isNaN(minLon)) {
                            minLon = lon;
                            maxLon = lon;
                        } else {
                            // Either longitudeSpanFromMinToPoint < longitudeSpanFromPointToMax or
                            // they're both 0 and we should prefer to expand eastwards.
                            if (((minLon <= maxLon) && (minLon <= lon && lon <= maxLon))
                                    || ((minLon > maxLon) && (minLon <= lon || lon <= maxLon))) {
                                // If the point is already in the current bounds, do nothing.
                            } else {

                                // Example: bounds 170..175 and lon = -175 give minDelta =
                                // (345+360)%360 = 345 and maxDelta = (-350+360)%360 = 10. maxLon
                                // becomes -175, so the range 170..-175 now crosses the
                                // antimeridian.
                                double minDelta = (((minLon - lon) + 360.0) % 360.0);
                                double maxDelta = (((lon - maxLon) + 360.0) % 360.0);

                                // On a tie, maxLon moves, which expands the range eastwards.
                                if (minDelta < maxDelta) {
                                    minLon = lon;
                                } else {
                                    maxLon = lon;
                                }
                            }
                        }
                    }
                    a_2 map = MapImpl.this.googleMap;
                    h.c.b.d.d.a_2.l(!Double.isNaN(minLon), "no included points");
                    LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLon),
                            new LatLng(maxLat, maxLon));
                    h.c.b.d.d.a_2.j(bounds, "bounds must not be null");
                    b update;
                    try {
                        h.c.b.d.k.h.a_2 factory = h.c.b.d.f.n.m.b.j;
                        h.c.b.d.d.a_2.j(factory, "CameraUpdateFactory is not initialized");
                        update = factory.Q(bounds, 50);
                        Objects.requireNonNull(update, "null reference");
                    } catch (RemoteException e) {
                        throw new h.c.b.d.k.i.b(e);
                    }
                    Objects.requireNonNull(map);
                    try {
                        map.a.t1(update);
                    } catch (RemoteException e) {
                        throw new h.c.b.d.k.i.b(e);
                    }
                    MapImpl.this.googleMap.a(new a_2.a_3() {
                        @Override
                        public void a(CameraPosition pos) {
                            // do not zoom in closer than level 17
                            if (pos.b_3 > 17) {
                                a_2 map = MapImpl.this.googleMap;
                                LatLng target = pos.a;
                                h.c.b.d.d.a_2.j(target, "latLng must not be null");
                                b update;
                                try {
                                    h.c.b.d.k.h.a_2 factory = h.c.b.d.f.n.m.b.j;
                                    h.c.b.d.d.a_2.j(factory, "CameraUpdateFactory is not initialized");
                                    update = factory.d4(target, 17f);
                                    Objects.requireNonNull(update, "null reference");
                                } catch (RemoteException e) {
                                    throw new h.c.b.d.k.i.b(e);
                                }
                                Objects.requireNonNull(map);
                                try {
                                    map.a.t1(update);
                                } catch (RemoteException e) {
                                    throw new h.c.b.d.k.i.b(e);
                                }
                            }
                            MapImpl.this.googleMap.a(null);
                        }
                    });
                }
            });
        }

        // Markers are added each time this method runs, one per title taken from the intent.
        for (MarkerOptions marker : this.markers) {
            a_2 map = this.googleMap;
            Objects.requireNonNull(map);
            try {
                h.c.b.d.d.a_2.j(marker, "MarkerOptions must not be null.");
                map.a.w4(marker);
            } catch (RemoteException e) {
                throw new h.c.b.d.k.i.b(e);
            }
        }
    }

    public final void loadMapAsync() {

        // This is skipped once the map is known, so a later onResume does not ask for it again.
        if (null == googleMap) {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
            Objects.requireNonNull(mapFragment);
            h.c.b.d.d.a_2.e("getMapAsync must be called on the main thread.");
            h.c.b.d.d.a_2.j(this, "callback must not be null.");
            t_2 fragmentDelegate = mapFragment.a;
            h.c.b.d.g.c_2 lifecycleDelegate = fragmentDelegate.a;
            // When the fragment's delegate exists, the request goes straight to it. Otherwise this
            // activity is added to a list held by the fragment delegate.
            if (lifecycleDelegate != null) {
                s_2 mapDelegate = (s_2) lifecycleDelegate;
                try {
                    mapDelegate.b.H(new r_2(this));
                } catch (RemoteException e) {
                    throw new h.c.b.d.k.i.b(e);
                }
            } else {
                fragmentDelegate.h_3.add(this);
            }
        }
    }

    @Override
    public void finish() {
        // The native side is told before the activity finishes, using the handle from the intent.
        NativeOnFinish(nativeHandle);
        super.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(flags, flags);

        setContentView(R.layout.map_impl_google);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            nativeHandle = bundle.getLong("native");
            String[] titles = bundle.getStringArray("titles");
            double[] coords = bundle.getDoubleArray("coords");

            // titles drives the loop, so coords must hold at least 2 * titles.length values, laid
            // out as lat, lon per title.
            if (coords != null && coords.length > 0) {
                for (int i = 0; i < titles.length; ++i) {
                    LatLng point = new LatLng(coords[i * 2], coords[i * 2 + 1]);
                    this.points.add(point);
                    MarkerOptions marker = new MarkerOptions();
                    marker.a = point;
                    marker.b_3 = titles[i];
                    this.markers.add(marker);
                }
            }
        }
        loadMapAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs again on every resume but does nothing once googleMap is set.
        loadMapAsync();
    }

    public final native void NativeOnFinish(long nativeHandle);
}
