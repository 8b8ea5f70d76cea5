/*
 * Receives binder transactions for one of two map callback interfaces, chosen by which constructor
 * built the stub. Mode 0 serves IOnMapReadyCallback for a MapReadyListener, and mode 1 serves
 * IOnCameraChangeListener for a CameraChangeListener. In both modes z1 acts only on transaction
 * code 1 and rejects any parcel with unread bytes. Camera mode reads an optional CameraPosition
 * and forwards it to the listener. Map-ready mode wraps the supplied delegate binder, installs a
 * CallbackDispatcher on the MapImpl, and then replays the marker options that MapImpl has queued.
 */
package app.maps;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.datastore.preferences.protobuf.j1_2;

import app.callbacks.DelegatingCallback;
import app.dispatch2.CallbackDispatcher;

import checks.Checks;

import com.e1c.mobile.google.MapImpl;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import mapparcel.MarkerDelegate;
import mapparcel.ParcelHelper;

import mapproxy.GoogleMapDelegateProxy;

import util.StringUtils;

import java.util.ArrayList;

public final class OnCameraChangeStub extends com.google.android.gms.internal.play_billing.d_2 {
    /**
     * 0 selects the map-ready branch of z1 and 1 selects the camera-change branch. Each is fixed
     * by the constructor together with the listener's type.
     */
    public final int mode;
    public final Object listener;

    public OnCameraChangeStub(MapReadyListener readyListener) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 4);
        mode = 0;
        listener = readyListener;
    }

    @Override
    public final boolean z1(int selectedSection, Parcel data, Parcel reply) {
        boolean consumed = false;
        Object selectedSectionObj = null;
        switch (mode) {
            case 1:
                if (selectedSection == 1) {
                    CameraPosition cameraPosition;
                    Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
                    int i = ParcelHelper.version;
                    // A leading nonzero int means a CameraPosition follows. Zero means none, and
                    // the listener then receives null.
                    if (data.readInt() != 0) {
                        cameraPosition = (CameraPosition) creator.createFromParcel(data);
                    } else {
                        cameraPosition = (CameraPosition) selectedSectionObj;
                    }
                    // Leftover bytes mean the parcel held more than this transaction expects, so
                    // the call fails instead of being delivered.
                    int remaining = data.dataAvail();
                    if (remaining > 0) {
                        throw new BadParcelableException(StringUtils.appendInt(remaining, "Parcel data not fully consumed, unread size: "));
                    }
                    ((CameraChangeListener) listener).onCameraChanged(cameraPosition);
                    reply.writeNoException();
                    consumed = true;
                }
                return consumed;
            default:
                if (selectedSection == 1) {
                    GoogleMapDelegateProxy googleMapDelegate = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // queryLocalInterface returns the object itself when the binder lives in
                        // this process; otherwise a proxy is built around the binder. A null
                        // binder leaves the delegate null inside the dispatcher.
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        if (queryLocalInterface instanceof GoogleMapDelegateProxy) {
                            googleMapDelegate = (GoogleMapDelegateProxy) queryLocalInterface;
                        } else {
                            googleMapDelegate = new GoogleMapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4);
                        }
                    }
                    int i2 = ParcelHelper.version;
                    int remaining2 = data.dataAvail();
                    if (remaining2 > 0) {
                        throw new BadParcelableException(StringUtils.appendInt(remaining2, "Parcel data not fully consumed, unread size: "));
                    }
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(googleMapDelegate);
                    MapReadyListener readyCallback = (MapReadyListener) listener;
                    // The ready listener must be a MapImpl. Its map field gets the dispatcher
                    // before any pending work is replayed.
                    MapImpl mapImpl = (MapImpl) readyCallback;
                    mapImpl.map = callbackDispatcher;
                    // A DelegatingCallback of kind 8 is installed only when the map already has
                    // points.
                    if (!mapImpl.points.isEmpty()) {
                        mapImpl.map.setListener(new DelegatingCallback(8, mapImpl));
                    }
                    ArrayList arrayList = mapImpl.markerOptions;
                    int size = arrayList.size();
                    // Each queued MarkerOptions is written into a request and sent as transaction
                    // 11, and the response is recycled after its marker binder is read. A null
                    // option fails the notNull check, and a RemoteException is rethrown as j1_2,
                    // which stops the remaining markers.
                    for (int i3 = 0; i3 < size; i3++) {
                        MarkerOptions optionsVal = (MarkerOptions) arrayList.get(i3);
                        CallbackDispatcher callbackDispatcher2 = ((MapImpl) readyCallback).map;
                        try {
                            Checks.notNull(optionsVal, "MarkerOptions must not be null.");
                            ad_2 delegate = (GoogleMapDelegateProxy) callbackDispatcher2.delegate;
                            Parcel request = delegate.z1();
                            ParcelHelper.writeParcelable(request, optionsVal);
                            Parcel response = delegate.X0(11, request);
                            IBinder markerBinder = response.readStrongBinder();
                            if (markerBinder != null) {
                                IInterface queryLocalInterface3 = markerBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                                if (queryLocalInterface3 instanceof MarkerDelegate) {
                                    MarkerDelegate marker = (MarkerDelegate) queryLocalInterface3;
                                }
                            }
                            response.recycle();
                        } catch (RemoteException e) {
                            throw new j1_2(2, e);
                        }
                    }
                    reply.writeNoException();
                    consumed = true;
                }
                return consumed;
        }
    }

    public OnCameraChangeStub(CameraChangeListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 4);
        this.mode = 1;
        this.listener = listener;
    }
}
