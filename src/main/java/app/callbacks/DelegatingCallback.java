/*
 * Routes many unrelated listener callbacks through one class: each instance holds an integer kind
 * and a target object, and every callback casts target to the type it needs and then acts on it or
 * forwards to it. Constructors fix the kind and either build the target or receive it. onTriggered
 * is the only method that branches on kind. Every other method assumes the caller paired it with a
 * target of the matching type, so a mismatch fails with ClassCastException. Map callbacks fit the
 * camera to stored points and then register a new listener, while other methods count down a
 * latch, build cellular info, smooth activity recognition, or load plugin providers.
 */
package app.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.j1_2;

import app.actions.ActionQueue;
import app.adsflags.FlagRegistry;
import app.auth.IsAuthorizedUseCase;
import app.billing.DispatchRunnable;
import app.binding.ServiceBinding;
import app.common.Checks;
import app.common.ConnectionListener;
import app.compat.ContextDirs;
import app.components.BoundComponent;
import app.connection.ConnectionHandler;
import app.core.NetworkConnection;
import app.crypto.FallbackSecureRandom;
import app.di.ServiceLocator;
import app.dispatch2.CallbackDispatcher;
import app.dynamic.ObjectWrapper;
import app.dynamic.ObjectWrapperStub;
import app.exec.BackgroundExecutor;
import app.inject.InstanceFactory;
import app.injection.Components;
import app.layout.ChildLayoutParams;
import app.location.RouterCallback;
import app.log.LogUtil;
import app.logging.LogHelper;
import app.mapdelegate.MapDelegateProxy;
import app.maps.CameraChangeListener;
import app.maps.CameraUpdateProvider;
import app.nlp.NlpClient;
import app.notification.NotificationParams;
import app.parcel.ParcelWriter;
import app.plugin.PluginPaths;
import app.purchases.BillingSetupListener;
import app.purchases.BillingSetupResult;
import app.recognition.ActivityStatus;
import app.runtime.LazyValue;
import app.setup.AppConfig;
import app.tasks.CancelListener;
import app.tasks.FailureListener;
import app.tasks.SuccessListener;
import app.text.StringUtils;
import app.view.Insets;
import app.view.InsetsImpl;
import app.view.InsetsListener;
import app.view.ViewCompat;
import app.widget.TextViewController;

import com.e1c.mobile.google.MapImpl;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.internal.ads.dh_2;
import com.google.android.gms.internal.ads.jl_2;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.huawei.hms.location.entity.activity.ActivityRecognitionResult;
import com.huawei.hms.location.entity.activity.DetectedActivity;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse;
import com.huawei.location.RequestLocationUpdatesTaskCall;
import com.huawei.location.activity.RiemannSoftArService;
import com.huawei.location.base.activity.callback.ARCallback;
import com.huawei.location.lite.common.plug.ProductId;
import com.huawei.location.router.RouterResponse;
import com.huawei.location.router.entity.StatusInfo;
import com.yandex.metrica.impl.interact.CellularNetworkInfo;
import com.yandex.metrica.impl.ob.Ti;
import com.yandex.metrica.impl.ob.yj_2;
import com.yandex.metrica.impl.ob.zj_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public final class DelegatingCallback implements CameraChangeListener, HuaweiMap.OnCameraMoveListener, RouterCallback, SuccessListener, FailureListener, CancelListener, InsetsListener, ARCallback, ConnectionListener, zj_2, BillingSetupListener, InstanceFactory {

    /**
     * Set by each constructor and read only by onTriggered, where 12 selects the location-updates
     * path and every other value selects the NLP client path.
     */
    public final int kind;

    /**
     * The object every callback casts and works on, such as a latch, preferences, a map or a
     * status holder, depending on the constructor. It is not final and may be null for kind 15.
     */
    public Object target;

    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 keeps the dispatcher's target, not the dispatcher itself, and the cast fails here if
     * that target is of another type.
     */
    public DelegatingCallback(CallbackDispatcher dispatcher) {
        kind = 16;
        target = (com.google.android.gms.internal.play_billing.r)dispatcher.target;
    }

    /**
     * Kind 0 stores only the config; the application context is not kept.
     */
    public DelegatingCallback(Application context, AppConfig args) {
        kind = 0;
        target = args;
    }

    /**
     * Builds the target from the kind alone: 13 gets a latch of count one, 15 leaves target null
     * for the caller to fill in, 25 resolves the authorization use case from the component graph,
     * and every other value gets a fresh ActionQueue.
     */
    public DelegatingCallback(int i) {
		kind = i;
		switch (i) {
			case 13:
				// A count of one means the first of onSuccess, onFailure or onCanceled releases
				// any waiter, and later calls leave the count at zero.
				target = new CountDownLatch(1);
				break;
			case 15:
				break;
			case 25:
				LazyValue module = ServiceLocator.module;
				// getValue resolves the lazily created use case here, at construction time, and
				// not later when it is used.
				target = (IsAuthorizedUseCase) Components.get().isAuthorizedUseCase.getValue();
				break;
			default:
				target = new ActionQueue();
				break;
		}
    }

    /**
     * Kind 1 keeps the app ID preferences as target and detects a restore. The marker file lives
     * in the no-backup directory, so after a restore the file is missing while the preferences are
     * back.
     */
    public DelegatingCallback(Context context) {
		kind = 1;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        target = sharedPreferences;
        File file = new File(ContextDirs.noBackupDir(context), "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // createNewFile returns false if the file appeared in the meantime, and in that
                // case nothing is cleared.
                if (file.createNewFile()) {
                    boolean empty;
                    // Locks the same monitor as the synchronized clearAll, so this read never
                    // overlaps a clear.
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    // a fresh marker file next to existing data means the data came from a backup restore
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearAll();
                    }
                }
            } catch (IOException e) {
                // A failure to create the file is only logged, at debug level 3. The preferences
                // stay as they are, and the check runs again on the next construction because the
                // file still does not exist.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
	}

	public DelegatingCallback(TextView textView) {
		kind = 23;
		target = new TextViewController(textView);
	}

	/**
	 * Kind 7 keeps a read-only copy of g's map, so later changes to that map are not seen through
	 * this target.
	 */
	public DelegatingCallback(com.bumptech.glide.g_2 g) {
		kind = 7;
		target = Collections.unmodifiableMap(new HashMap(g.b));
	}

	/**
	 * Used with the kind 13 latch, so a cancel releases waiters exactly as success and failure do.
	 */
	@Override
	public void onCanceled() {
		((CountDownLatch) target).countDown();
	}

	@Override
	public void onTriggered() {
		// Kind 12 completes the pending location request at once with status (0, 0, "success") and
		// an empty response serialized to JSON.
		switch (this.kind) {
			case 12:
				RequestLocationUpdatesTaskCall requestLocationUpdatesTaskCall = ((RequestLocationUpdatesTaskCall) this.target);
				RequestLocationUpdatesResponse updatesResponse = new RequestLocationUpdatesResponse();
				String json = new Gson().toJson(updatesResponse);
				StatusInfo status = new StatusInfo(0, 0, "success");
				RouterResponse response = new RouterResponse(json, status);
				requestLocationUpdatesTaskCall.onComplete(response);
				break;
			default:
				NlpClient client = (NlpClient) this.target;
				// With cached data available nothing is requested.
				if (client.cacheAvailable)
					return;
				LogUtil.info("NLPClient", "isCacheAvailable is false, do request");
				// Otherwise the request runs on the shared background executor, inside a
				// DispatchRunnable of kind 10 that holds this callback.
				BackgroundExecutor.shared.execute(new DispatchRunnable(10, this));
				break;
		}
	}

	@Override
	public void onBillingSetupFinished(BillingSetupResult billingResult) {
		InAppPurchaseManagerImpl iapManager = (InAppPurchaseManagerImpl) target;
		// Without an activity the manager is disposed and the native handle is never told that
		// setup finished.
		if (iapManager.activity != null) {
			// The preferences file for owned purchases is opened only for response code 0, yet the
			// native call below is made for every code.
			if (billingResult.responseCode == 0) {
				iapManager.preferences = iapManager.activity.getSharedPreferences(iapManager.activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo", 0);
			}
			InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(iapManager.nativeHandle);
			return;
		}
		iapManager.dispose();
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Needs a SharedPreferences target (kind 1). commit writes synchronously, so the cleared state
	 * is on disk before this returns.
	 */
	public synchronized void clearAll() {
		((SharedPreferences) target).edit().clear().commit();
	}

	/**
	 * Always yields 48 bytes. A FallbackSecureRandom delegate fills them through nextBytes, and
	 * any other SecureRandom is asked for generateSeed.
	 */
	public byte[] generateSeed() {
		NotificationParams backend = (NotificationParams) this.target;
		SecureRandom secureRandom = (SecureRandom) backend.delegate;
		if (secureRandom instanceof FallbackSecureRandom) {
			byte[] seed = new byte[48];
			secureRandom.nextBytes(seed);
			return seed;
		}
		return secureRandom.generateSeed(48);
	}

	@Override
	public void onCameraChanged(CameraPosition cameraPosition) {
		// Computes bounds that cover every stored point, turns them into a camera update through
		// the factory with the extra int 50, hands that update to the map delegate through J2 with
		// code 4, and then registers a new kind 4 dispatcher wrapping this as the map's listener.
		MapImpl mapImpl = (MapImpl) this.target;
		ArrayList points = mapImpl.points;
		int size = points.size();
		// South and north start at the infinities so that the first latitude replaces both. West
		// and east start as NaN, which means no longitude has been seen yet, and the first point
		// sets both of them.
		double south = Double.POSITIVE_INFINITY;
		double north = Double.NEGATIVE_INFINITY;
		double west = Double.NaN;
		double east = Double.NaN;
		int index = 0;
		while (index < size) {
			LatLng point = (LatLng) points.get(index);
			index++;
			Checks.checkNotNull(point, "point must not be null");
			double latitude = point.latitude;
			south = Math.min(south, latitude);
			north = Math.max(north, latitude);
			double longitude = point.longitude;
			if (Double.isNaN(west)) {
				west = longitude;
				east = west;
				continue;
			}
			// widen the longitude range on the nearer side, wrapping across the antimeridian
			if (west <= east ? !(west <= longitude) || !(longitude <= east) : !(west <= longitude) && !(longitude <= east)) {
				// Distances are taken modulo 360, so wrapping works. With west 170 and east 175, a
				// longitude of -175 gives a west distance of (170+175+360)%360=345 and an east
				// distance of (-175-175+360)%360=10, so east becomes -175 and the range now
				// crosses 180. Ties extend east.
				if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
					west = longitude;
					continue;
				}
				east = longitude;
			}
		}
		CallbackDispatcher dispatcher = mapImpl.map;
		// West is still NaN only when the list held no points, which is the case this check
		// rejects, before any bounds are built.
		Checks.checkState("no included points", !Double.isNaN(west));
		LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		ObjectWrapper update;
		try {
			ad_2 factory = CameraUpdateProvider.factory;
			Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
			Parcel data = factory.z1();
			ParcelWriter.writeParcelable(data, bounds);
			data.writeInt(50);
			Parcel reply = factory.X0(10, data);
			// The strong binder in the reply becomes the camera update, and the reply parcel is
			// recycled once it has been read.
			update = ObjectWrapperStub.asInterface(reply.readStrongBinder());
			reply.recycle();
			Checks.requireNonNull(update);
		} catch (RemoteException e) {
			// Remote failures from either call are rethrown unchecked, wrapped in j1_2 with 2.
			throw new j1_2(2, e);
		}
		try {
			ad_2 mapDelegate = (MapDelegateProxy) dispatcher.target;
			Parcel data = mapDelegate.z1();
			ParcelWriter.writeInterface(data, update);
			mapDelegate.J2(4, data);
		} catch (RemoteException e) {
			throw new j1_2(2, e);
		}
		mapImpl.map.setListener(new CallbackDispatcher(4, this));
	}

	@Override
	public void onCameraMove() {
		// Does the same as onCameraChanged using the Huawei map types. Every stored position goes
		// into one bounds builder, the camera moves to fit them with 50 padding, and a kind 8
		// NotificationParams wrapping this becomes the camera-move listener.
		com.huawei.hms.maps.model.LatLngBounds.Builder builder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
		com.e1c.mobile.huawei.MapImpl mapImpl = (com.e1c.mobile.huawei.MapImpl) target;
		Iterator it = mapImpl.positions.iterator();
		while (it.hasNext()) {
			builder.include((com.huawei.hms.maps.model.LatLng) it.next());
		}
		mapImpl.map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
		mapImpl.map.setOnCameraMoveListener(new NotificationParams(8, this));
	}

	/**
	 * Connection events pass straight through to the ConnectionHandler target.
	 */
	@Override
	public void onConnected() {
		((ConnectionHandler)this.target).onConnected();
	}

	@Override
	public void onConnectionSuspended(int i) {
		((ConnectionHandler)this.target).onConnectionSuspended(i);
	}

	@Override
	public Object create() {
		// Each call builds a new BoundComponent from the connection's source and binding; nothing
		// is cached.
		NetworkConnection networkConnection = (NetworkConnection) this.target;
		return new BoundComponent((jl_2) networkConnection.source, (ServiceBinding)networkConnection.binding);
	}

	/**
	 * Router replies go to doExecute, while kind 12 onTriggered answers the same kind of target
	 * through onComplete.
	 */
	@Override
	public void dispatchRouterResponse(RouterResponse response) {
		((RequestLocationUpdatesTaskCall) this.target).doExecute(response);
	}

	@Override
	public void onActivityRecognition(ActivityRecognitionResult activityRecognitionResult) {
		// Smooths activity recognition. The status holder tracks a current, candidate and latest
		// type and counts changes, candidates and stable results, and it reports through
		// onStatusChanged with inOrOut 1 for a status that is entered and 2 for the current one
		// being left.
		ActivityStatus status = (ActivityStatus) this.target;
		List<DetectedActivity> probableActivities = activityRecognitionResult.getProbableActivities();
		if (probableActivities == null) {
			LogUtil.error("ATProvider", "detectedActivities is null.");
			return;
		}
		int type = -1;
		int tempHighConfidence = -1;
		// Type 2 is never picked, and the strict comparison keeps the earliest of equal
		// confidences. An empty list, or one holding only type 2, leaves type at -1.
		for (int index = 0; index < probableActivities.size(); index++) {
			if (probableActivities.get(index).getType() != 2 && probableActivities.get(index).getConfidence() > tempHighConfidence) {
				type = probableActivities.get(index).getType();
				tempHighConfidence = probableActivities.get(index).getConfidence();
			}
		}
		LogHelper.logAppended(StringUtils.startBuilder(type, " GET NEW RESULT : ", " currentStatus is : "), status.currentStatus, "ATProvider");
		status.latestStatus = type;
		// A current status of -2 counts as none yet, so the first result becomes current and is
		// reported at once with 1.
		if (status.currentStatus == -2) {
			status.currentStatus = type;
			LogUtil.info("ATProvider", "report ！  statu is : " + status.currentStatus + " inOrOut is : 1");
			RiemannSoftArService.getInstance().onStatusChanged(type, 1);
			return;
		}
		if (type == status.currentStatus) {
			// A matching result matters only while a change is pending. The tenth match counted in
			// stableCount cancels the change, and a mismatch does not reset that count.
			if (status.changing == 0) return;
			int count = status.stableCount + 1;
			status.stableCount = count;
			if (count >= 10) {
				status.changing = 0;
				status.changeCount = 0;
				status.candidateCount = 0;
				status.stableCount = 0;
				return;
			}
			return;
		}
		int count = status.changeCount + 1;
		status.changeCount = count;
		status.changing = 1;
		int secondStatus = status.candidateStatus;
		// A candidate of -2 or -1 counts as none, so the first differing type only becomes the
		// candidate and is not counted toward candidateCount.
		if (secondStatus == -2 || secondStatus == -1) {
			status.candidateStatus = type;
			return;
		}
		// The test is == rather than >=, so the current status is reported left and cleared to -1
		// only once per change.
		if (count == 10) {
			if (status.currentStatus != -1) {
				LogUtil.info("ATProvider", "report ！  statu is : " + status.currentStatus + " inOrOut is : 2");
				RiemannSoftArService.getInstance().onStatusChanged(status.currentStatus, 2);
				status.currentStatus = -1;
			}
		}
		// latestStatus equals type here. From a reset state with a steady new type X: result 1
		// sets X as candidate, result 10 reports the old status with 2, and result 11 brings
		// candidateCount to 10 and reports X with 1.
		int newStatus = status.latestStatus;
		if (newStatus == status.candidateStatus) {
			status.candidateCount++;
		} else {
			status.candidateStatus = newStatus;
			status.candidateCount = 1;
		}
		if (status.candidateCount >= 10) {
			status.changing = 0;
			status.changeCount = 0;
			status.candidateCount = 0;
			status.stableCount = 0;
			status.currentStatus = status.candidateStatus;
			status.candidateStatus = -1;
			LogUtil.info("ATProvider", "report ！  statu is : " + status.currentStatus + " inOrOut is : 1");
			RiemannSoftArService.getInstance().onStatusChanged(status.currentStatus, 1);
		}
	}

	/**
	 * Success and failure count down the kind 13 latch just like onCanceled; the exception and the
	 * result value are ignored.
	 */
	@Override
	public void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
	}

	@Override
	public void onSuccess(Object o) {
		((CountDownLatch) this.target).countDown();
	}

	@Override
	public Insets onApplyInsets(View view, Insets windowInsets) {
		InsetsImpl insetsImpl = windowInsets.impl;
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
		// Nothing happens unless the insets differ from those last stored on the layout. After
		// that, the layout skips drawing only when there is neither a top inset nor a background.
		if (!Objects.equals(coordinatorLayout.n, windowInsets)) {
			coordinatorLayout.n = windowInsets;
			boolean hasTopInset = windowInsets.getTop() > 0;
			coordinatorLayout.o = hasTopInset;
			coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
			if (!insetsImpl.isConsumed()) {
				int childCount = coordinatorLayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = coordinatorLayout.getChildAt(i);
					WeakHashMap viewMap = ViewCompat.viewMap;
					// Children are visited in index order, and each one that fits system windows
					// and has a behavior may replace the insets. The first result that is consumed
					// stops the loop and is the value returned.
					if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && (insetsImpl = (windowInsets = ((ChildLayoutParams)child.getLayoutParams()).behavior.onApplyWindowInsets(coordinatorLayout, child, windowInsets)).impl).isConsumed()) {
						break;
					}
				}
			}
			coordinatorLayout.requestLayout();
		}
		// Equal insets come back unchanged, with no layout request.
		return windowInsets;
	}

	@Override
	public void a(yj_2 event) {
		HashMap hashMap;
		Ti info = event.b();
		// An event without info leaves the target's string as it was.
		if (info != null) {
			String networkType = info.n();
			String operatorName = info.o();
			Integer operatorId = info.m();
			Integer countryCode = info.l();
			Integer cellId = info.b();
			Integer lac = info.e();
			Integer signalStrength = info.q();
			// Missing values are stored as null, but the loop below skips them, just as it skips
			// empty strings, so only present fields are written.
			hashMap = new HashMap();
			hashMap.put("network_type", networkType);
			hashMap.put("operator_name", operatorName);
			if (countryCode != null) {
				hashMap.put("country_code", String.valueOf(countryCode));
			} else {
				hashMap.put("country_code", null);
			}
			if (operatorId != null) {
				hashMap.put("operator_id", String.valueOf(operatorId));
			} else {
				hashMap.put("operator_id", null);
			}
			if (cellId != null) {
				hashMap.put("cell_id", String.valueOf(cellId));
			} else {
				hashMap.put("cell_id", null);
			}
			if (lac != null) {
				hashMap.put("lac", String.valueOf(lac));
			} else {
				hashMap.put("lac", null);
			}
			if (signalStrength != null) {
				hashMap.put("signal_strength", String.valueOf(signalStrength));
			} else {
				hashMap.put("signal_strength", null);
			}
			// The separator becomes & only after the first written pair, so there is no leading &;
			// for example operator_name=X&lac=12. The key order follows HashMap iteration and is
			// not fixed.
			StringBuilder sb = new StringBuilder();
			String separator = "";
			Iterator it = hashMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String value = (String) entry.getValue();
				if (!TextUtils.isEmpty(value)) {
					sb.append(separator);
					sb.append((String) entry.getKey());
					sb.append("=");
					sb.append(value);
					separator = "&";
				}
			}
			((CellularNetworkInfo)target).a = sb.toString();
		}
	}

	public void applyTypeface(Typeface typeface) {
		com.google.android.material.internal.b_2 headSearchTextView = (com.google.android.material.internal.b_2) target;
		// i(false) runs only when k returns true for the typeface.
		if (headSearchTextView.k(typeface))
			headSearchTextView.i(false);
	}

	public void loadPluginProviders() {
		// Fills the product-to-paths map only while it is empty, then turns each class name listed
		// under key 102 into a provider instance of serviceType.
		ServiceBinding binding = (ServiceBinding) target;
		LinkedHashMap linkedHashMap = (LinkedHashMap) binding.productPaths;
		if (linkedHashMap.isEmpty()) {
			// The scan stops at the first field whose value is not an Integer, that lacks
			// PluginPaths, or whose paths are empty, so no later field is read.
			Field[] fieldArr = ProductId.class.getDeclaredFields();
			try {
				for (Field field : fieldArr) {
					PluginPaths pluginName = field.getAnnotation(PluginPaths.class);
					String name = field.getName();
					if (field.get(name) instanceof Integer && pluginName != null) {
						String[] paths = pluginName.paths();
						if (paths != null && paths.length != 0) {
						    if (field.get(name) instanceof Integer) {
						        linkedHashMap.put((Integer)field.get(name), Arrays.asList(paths));
                            }
						} else {
							break;
						}
					} else {
						break;
					}
				}
			} catch (IllegalAccessException unused) {
				LogUtil.error("PluginServiceLoader", "parserProductId");
			}
		}
		ArrayList arrayList = new ArrayList();
		List<String> list = (List<String>) linkedHashMap.get(102);
		if (list != null && !list.isEmpty()) {
			for (String str : list) {
				Class cls = (Class) binding.serviceType;
				LinkedHashMap instances = (LinkedHashMap) binding.instances;
				// Instances are cached per class name, and a failed attempt stores null. Because a
				// null entry looks the same as a missing one, that class is tried again on the
				// next call.
				Object obj = instances.get(str);
				Class<?> providerClass = null;
				if (obj == null) {
					obj = null;
					try {
						providerClass = (Class<?>) Class.forName(str);
					} catch (ClassNotFoundException unused) {
						LogUtil.error("PluginServiceLoader", "Provider " + str + " not found");
					}
					// A class that does not extend serviceType is logged and treated like a class
					// that was not found.
					if (providerClass != null && !cls.isAssignableFrom(providerClass)) {
						LogUtil.error("PluginServiceLoader", "Provider " + str + " not a subtype");
						providerClass = null;
					}
					if (providerClass != null) {
						try {
							// newInstance needs an accessible no-argument constructor; otherwise
							// one of the two errors below is logged and null is cached.
							obj = cls.cast(providerClass.newInstance());
						} catch (IllegalAccessException unused) {
							LogUtil.error("PluginServiceLoader", "Provider" + str + " IllegalAccessException ");
						} catch (InstantiationException unused) {
							LogUtil.error("PluginServiceLoader", "Provider" + str + " InstantiationException ");
						}
					}
					instances.put(str, obj);
				}
                arrayList.add(obj);
			}
		}
		if (!arrayList.isEmpty()) {
			Iterator iterator = arrayList.iterator();
			if (iterator.hasNext()) {
				throw StringUtils.failOnNext(iterator);
			}
		}
	}

	public void handleOverlayEvent(rp0 overlayEvent) {
		com.google.android.gms.ads.internal.overlay.l_2 overlay = (com.google.android.gms.ads.internal.overlay.l_2) target;
		String url = overlayEvent.b;
		int constant = overlayEvent.a;
		// The event URL is copied to the overlay only when it is non-empty and the yb flag is
		// false.
		if (!TextUtils.isEmpty(url) && !((Boolean) FlagRegistry.instance.store.get(dh_2.yb)).booleanValue()) {
			overlay.c = url;
		}
		// Each code maps to one named callback with an empty map; codes not listed do nothing.
		switch (constant) {
			case 8152:
				overlay.c("onLMDOverlayOpened", new HashMap());
				break;
			case 8153:
				overlay.c("onLMDOverlayClicked", new HashMap());
				break;
			case 8155:
				overlay.c("onLMDOverlayClose", new HashMap());
				break;
			case 8157:
				// 8157 clears c, d and b instead of firing a callback.
				overlay.c = null;
				overlay.d = null;
				overlay.b = false;
				break;
			case 8160:
			// The three failure codes share one callback and pass the code as the error value, for
			// example error=8161.
			case 8161:
			case 8162:
				HashMap hashMap = new HashMap();
				hashMap.put("error", String.valueOf(constant));
				overlay.c("onLMDOverlayFailedToOpen", hashMap);
				break;
		}
	}
}
