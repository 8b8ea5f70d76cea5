/*
 * Hosts the Android activity that connects a native runtime to the platform. Lifecycle events,
 * permissions, activity results, orientation, downloads, sensors and contextual toolbars become
 * calls on the Native* methods, and static helpers marked @Keep reach the activity through
 * sActivity. On first creation the activity shows a splash view, loads the native libraries on a
 * background thread and then runs native initialisation on the UI thread; show later swaps in the
 * native content view, and a non-null contentView gates many native notifications. Permission and
 * activity-start requests leave pending state that onRequestPermissionsResult and onActivityResult
 * later resolve by request code.
 */
package com.e1c.mobile;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.view.menu.MenuBuilder;

import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;

import app.device.ActivityResultRunnable;
import app.device.PermissionRationaleRunnable;
import app.device.ToolbarActionMode;
import app.device.ToolbarMenuItemListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class App extends Activity implements Runnable {
	/**
	 * Current activity instance. It is set in onCreate, replaced when the activity is recreated,
	 * and cleared in onDestroy only by the instance it still points to. Many static helpers
	 * dereference it directly, so they require a live activity.
	 */
	@SuppressLint("StaticFieldLeak") @Keep public static App sActivity;
	/**
	 * Statistics object built by reflection in onCreate. It is created once per process, since
	 * onCreate skips this step when the object is already set.
	 */
	public static @Keep Object sStatisticsAppMetricaObject;
	
	/**
	 * Single receiver of NFC tag intents in onNewIntent; while it is null, tag intents are
	 * ignored.
	 */
	public NfcTagHandler nfcTagHandler;
	public boolean isStarted;
	public boolean autoRotateDisabled;
	public ViewGroup contentView;
	public View actionModeView;
	public ViewTreeObserver.OnPreDrawListener preDrawListener;
	public UIView toolbarContainer;
	public ToolbarActionMode actionMode;
	public SmartToolbar actionModeToolbar;
	/**
	 * Configuration orientation seen last; onConfigurationChanged fires onRotate only when the new
	 * value differs from it.
	 */
	public int lastOrientation;
	/**
	 * Whether the view hierarchy consumed the last ACTION_DOWN, so that dispatchKeyEvent also
	 * consumes the matching ACTION_UP.
	 */
	public boolean keyDownHandled;
	public Locale currentLocale = null;
	public View splashView;
	public int unusedIndex;
	/**
	 * Next slot in processIds for openURLWithType. It wraps modulo 100, so request codes run from
	 * 1000 to 1099.
	 */
	public int activityResultIndex;
	/**
	 * Intent and request code handed from startActivityInternal to the UI-thread runnable that
	 * starts the activity.
	 */
	public static Intent pendingIntent;
	public static int pendingRequestCode;
	/**
	 * Set when the last startActivityInternal could not start its activity; that method returns
	 * the negation of this flag.
	 */
	public static boolean activityStartFailed;
	/**
	 * Result of the last synchronous start: 1 after a plain startActivity, or the resultCode that
	 * onActivityResult stores for request code 2000.
	 */
	public static int startResultCode;
	public static String activityResultData;
	public static Bundle activityResultExtras;

	/**
	 * A pending runtime-permission request, matched in onRequestPermissionsResult by its request
	 * code. It carries the native callback id and an optional Java callback that receives the
	 * grant result.
	 */
	public static interface PermissionRequest {
		int getRequestCode();
		long getCallbackId();
		Consumer<Boolean> getCallback();
	}

	/**
	 * Result of the last activity started with request code 9000. onActivityResult stores it for
	 * later reading and makes no callback.
	 */
	public static int customResultCode;
	public static Intent customResultIntent;
	public static DownloadManager downloadManager;

	/**
	 * One-shot handshake between a thread waiting on an activity result and the UI thread. arm
	 * must come before the activity is started: if signal runs first it clears signalled, and
	 * await then returns at once instead of blocking forever. await and signal do nothing unless
	 * the lock is armed.
	 */
	public static class ActivityResultLock {
		public boolean signalled;
		public synchronized void arm() {
			signalled = true;
		}
		/**
		 * Blocks only while armed. An interrupt also ends the wait, and in either case the lock is
		 * disarmed afterwards.
		 */
		public synchronized void await() {
			if (signalled) {
				try {
					this.wait();
				}
				catch(InterruptedException e) {
				}
				signalled = false;
			}
		}
		/**
		 * Wakes the waiting thread; both onActivityResult and a failed start call it.
		 */
		public synchronized void signal() {
			if (signalled) {
				signalled = false;
				this.notify();
			}
		}
	}

	/**
	 * Set on API 30+ while foreground location is still being requested.
	 * onRequestPermissionsResult then chains the background request for code 12349, and it always
	 * clears the flag.
	 */
	public static boolean backgroundLocationPending;

	/**
	 * Time of the last successful battery reading, where 0 means no reading yet; isLowBattery
	 * rereads at most every 30 seconds.
	 */
	public static long lastBatteryCheckTime;
	public static float batteryLevel;

	/**
	 * Rotation last applied; it stays -1 until the orientation listener or getDeviceOrientation
	 * fills it.
	 */
	public static int deviceOrientation = - 1;
	/**
	 * Rotation most recently seen by the sensor; it is applied once it has stayed unchanged for
	 * over 555 ms.
	 */
	public static int pendingOrientation = - 1;
	/**
	 * Time pendingOrientation last changed; 0 means no change is waiting.
	 */
	public static long lastOrientationChangeTime;
	public static final ActivityResultLock activityResultLock = new ActivityResultLock();

	/**
	 * Whether the all-files access screen may still be offered on API 30+. It starts true and
	 * turns false when the 9500 result reports the access missing; after that,
	 * requestExternalStoragePermission answers false without asking.
	 */
	public static boolean manageStorageGranted = true;
	/**
	 * Requests waiting for an answer from the system dialog, the confirmation dialog or the 9500
	 * activity result; each entry is removed once it is answered.
	 */
	public static ArrayList<PermissionRequest> pendingPermissionRequests = new ArrayList<>();

	static public interface NfcTagHandler {
		void handleTag(Tag tag, Parcelable[] extraNdef);
	}
	
	/**
	 * Only one handler is held, so setting a new one replaces the previous one.
	 */
	@Keep 
	public void setNfcTagHandler(NfcTagHandler handler){
		nfcTagHandler = handler;
	}
	
	@Keep 
	public void removeNfcTagHandler(){
		nfcTagHandler = null;
	}
	
	/**
	 * Observers kept in lifecycleListeners, each called from the matching activity method.
	 * onRotate fires only when the configuration orientation changes, and onDestroy only from the
	 * instance that is still current.
	 */
	abstract static public interface LifecycleListener {
		public void onResume();
		public void onPause();
		public void onStart();
		public void onStop();
		public void onDestroy();
		public void onRotate();
	}

	static public interface IActionModeCallback2 extends ActionMode.Callback {
		public @Keep void onGetContentRect(ActionMode mode, View view, Rect outRect);
	}

	/**
	 * Moved from the old instance to the new one when the activity is recreated.
	 */
	public ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();

	/**
	 * Native process ids for activities started by openURLWithType, indexed by request code minus
	 * 1000; a slot is reused after 100 further starts.
	 */
	public final long[] processIds = new long[100];
	/**
	 * Native callback ids for results with request codes 10000 to 10099, indexed by request code
	 * minus 10000.
	 */
	public final long[] callbackIds = new long[100];

	/**
	 * Ids of DownloadManager downloads still running, guarded by the list's own monitor. The
	 * completion receiver stays registered while the list is non-empty.
	 */
	public static final List<Long> downloadIds = new ArrayList<>();

	/**
	 * Removes the finished id (0 if the extra is absent), unregisters itself once no download is
	 * left, and reports the id to native code. All of this runs under the same lock as
	 * downloadFileWithUrl, which keeps registering and unregistering paired.
	 */
	public static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized(downloadIds) {
				final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				downloadIds.remove(Long.valueOf(id));
				if (downloadIds.isEmpty())
					sActivity.unregisterReceiver(downloadCompleteReceiver);
				NativeDownloadTaskComplete(id);
			}
		}
	};

	public static native void NativeDownloadTaskComplete(long param);

	/**
	 * Returns true when an action mode was open and has now been finished; onBackPressed uses this
	 * to consume the back key before native code sees it.
	 */
	public boolean finishActionMode() {
		if (actionMode != null){
			actionMode.finish();
			actionMode = null;
			return true;
		} else
			return false;
	}

	@Keep
	public static void hideContextMenu() {
		final App activity = sActivity;
		if(activity != null)
			activity.finishActionMode();
	}

	public static native void NativeApplicationDestroy();
	public static native void NativeSetProcessResult(long id, int code);
	public static native void NativeOnActivityResult(long callBack, boolean success, int resultCode, String data, String mime,
			String extra, Bundle extras, ClipData clipData);
	public static native void NativeAppInit(String commandLine);
	public static native void NativeAppTerm();
	public static native void NativeOnLowMemory();
	public static native void NativeApplicationStateChanged(boolean active);
	public static native void NativeOnOrientationChanged(int rotation);
	public static native void NativeOnLocaleChanged();
	public static native void NativeOnPermission(long requestId, boolean status);
	public static native boolean NativeLoadLibs();
	public static native void NativeUnLoadLibs();
	public static native void NativeOnKeyEvent(int action, int keyCode, int metaState, int unicodeChar);
	public static native void NativeOnBack();
	public static native void NativeOnMultimediaContentChanged(int id);
	public static native void NativeOnDesktopVisibleAreaChanged(int x, int y, int width, int height, int keyboardHeight, int statusBarHeight, int navigationBarHeight);
	public static native void NativeOnProximityStateChanged(boolean closest);

	/**
	 * Follows onStart and onStop, not window focus or resume.
	 */
	public @Keep boolean isActive() {
		return isStarted;
	}


	/**
	 * Loads an optional library and ignores a missing one, unlike the required libraries that run
	 * loads directly.
	 */
	public final void loadNativeLibrary(String libName) {
		try {
			System.loadLibrary(libName);
		}
		catch(UnsatisfiedLinkError e) {
		}
	}

	/**
	 * Shuts the application down on the UI thread in this order: native termination, then the
	 * worker pool (waiting up to 10 seconds), library unload and graphics cleanup. finish comes
	 * last, and its onDestroy ends the process once sActivity is cleared.
	 */
	@Keep
	public static void exit() {
		final Activity activity = sActivity;
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NativeAppTerm();
					final ScheduledThreadPoolExecutor executor = UIThread.executor;
					if(executor != null) {
						try {
							executor.shutdown();
							UIThread.executor.awaitTermination(10000, TimeUnit.MILLISECONDS);
						}
						catch(InterruptedException e) {
						}
						UIThread.executor = null;
					}
					NativeUnLoadLibs();
					final Vector<GraphicsImpl> graphics = GraphicsImpl.instances;
					synchronized(graphics) {
						graphics.clear();
					}
					sActivity.finish();
					UIEdit.focusedEdit = null;
				}
			});
		}
	}

	/**
	 * Starts a DownloadManager download into the file path and returns its id, or 0 when
	 * enqueueing fails. The first pending download registers the completion receiver. Downloads
	 * may use mobile and Wi-Fi networks but not roaming, and a notification shows on completion.
	 */
	@Keep
	public static long downloadFileWithUrl(String url, String path) {
		synchronized(downloadIds) {
			if(downloadIds.isEmpty())
				sActivity.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			long id = 0;
			try {
				id = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url))
						.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
						.setAllowedOverRoaming(false)
						.setVisibleInDownloadsUi(true)
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.setDestinationUri(Uri.fromFile(new File(path))));
				downloadIds.add(id);
			}
			catch(Exception e) {
				// Undoes the registration made above when this failed request was the only reason
				// for it.
				if(downloadIds.isEmpty())
					sActivity.unregisterReceiver(downloadCompleteReceiver);
			}
			return id;
		}
	}

	/**
	 * Builds the startup view sized to the work area: the asset picked by Utils.chooseSplash, or a
	 * black view with a fixed message when no asset is chosen. If the asset cannot be opened or
	 * decoded, the image view is still returned, with a null bitmap.
	 */
	@SuppressLint("SetTextI18n")
	public static View createSplashView(Activity activity) {
		final Rect workArea = Utils.getWorkArea();
		final int width = workArea.width();
		final int height = workArea.height();
		final String splash = Utils.chooseSplash(width, height);
		if(splash != null) {
			final UIView view = (UIView)UIView.create(0);
			InputStream stream = null;
			Bitmap bitmap = null;
			try {
				stream = activity.getAssets().open(splash);
				bitmap = BitmapFactory.decodeStream(stream);
			}
			catch(Exception e) {
			}
			finally {
				if(stream != null) {
					try {
						stream.close();
					}
					catch(IOException e) {
					}
				}
			}
			view.setContentImage(bitmap);
			view.displayFlags = 13;
			view.layout(0, 0, width, height);
			return view;
		}
		final TextView view = new TextView(activity);
		view.setText("There is no logo image.");
		view.setBackgroundColor(Color.BLACK);
		view.setTextColor(Color.WHITE);
		view.layout(0, 0, width, height);
		return view;
	}

	/**
	 * The first instance shows the splash and starts run on a new thread to load native code. A
	 * later instance, created while sActivity still points to an earlier one, inherits that
	 * instance's views and listeners and then finishes it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Starter.handleIntent(getIntent());
		final Configuration configuration = getResources().getConfiguration();
		lastOrientation = configuration.orientation;
		currentLocale = configuration.locale;
		final App prev;
		if((prev = sActivity) == null) {
			sActivity = this;
			splashView = createSplashView(this);
			setContentView(splashView);
			new Thread(this).start();
		}
		else {
			// Gives the old window an empty content view, so the shared views lose their parent
			// there and can be attached to this activity's window.
			prev.setContentView(new View(prev));
			splashView = prev.splashView;
			toolbarContainer = prev.toolbarContainer;
			contentView = prev.contentView;
			sActivity = this;
			// A non-null toolbarContainer means native UI is already shown, so pending push and
			// starter intents can be processed now; otherwise the splash is still in use.
			if(toolbarContainer != null) {
				setContentView(toolbarContainer);
				PushNotificationService.processIntent(this.getIntent());
				Starter.processPending(false);
			}
			else
				setContentView(splashView);
			for(LifecycleListener l : prev.lifecycleListeners) {
				lifecycleListeners.add(l);
			}
			prev.lifecycleListeners.clear();
			prev.finish();
		}
		androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new AppInsetsListener(this));
		// Constructing the listener also reads the auto-rotate setting and registers
		// settingsObserver.
		orientationListener = new OrientationListener(this);
		{
			ContentResolver resolver = getContentResolver();
			// Changes to images and videos are reported with code 0, and changes to audio with
			// code 2, through NativeOnMultimediaContentChanged.
			resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageVideoObserver);
			resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, imageVideoObserver);
			resolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver);
		}
		Constructor<?> constructor;
		Method start;
		// Statistics support is optional: a missing class or any reflective failure is ignored.
		if(sStatisticsAppMetricaObject == null) {
			try {
				final Class<?> statClass = Class.forName("com.e1c.mobile.statistics.StatisticsAppMetrica");
				constructor = statClass.getDeclaredConstructor(Activity.class);
				sStatisticsAppMetricaObject = constructor.newInstance(this);
				start = statClass.getMethod("start");
				start.invoke(sStatisticsAppMetricaObject);
			}
			catch(Throwable e) {
			}
		}
		try {
			// RuStore billing sets up its client and takes the payment's return link
			Class.forName("com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl")
					.getMethod("init", Activity.class, Bundle.class).invoke(null, this, savedInstanceState);
		}
		catch(Throwable e) {
		}
	}

	/**
	 * Resolves the first pending request with this request code. Granted names are stored in
	 * prefs.dat, so later conditional requests count them as confirmed; a denial forgets them.
	 * Code 12349 with backgroundLocationPending chains to the background request instead of
	 * answering native code, and code 12350 always answers true. Codes with no pending entry go to
	 * the superclass.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionRequest permissionRequest = null;
	    for(PermissionRequest request : pendingPermissionRequests) {
			if(requestCode == request.getRequestCode()) {
				permissionRequest = request;
				break;
			}
	    }
	    if(permissionRequest != null) {
	        long requestId = permissionRequest.getCallbackId();
			boolean granted = (grantResults.length > 0);// If grantResults is not empty assume that all results are OK
			for(int granteResult : grantResults) {
				if(granteResult != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
			// Key and value are both the permission name; later checks only test whether the key
			// is present.
			if(granted) {
				SharedPreferences.Editor editor = sActivity.getSharedPreferences("prefs.dat", 0).edit();
				for(String name : permissions) {
					editor.putString(name, name);
				}
				editor.commit();
			}
			else {
				Utils.forgetPermissions(permissions);
			}
			// Example: on API 30+, with foreground location just granted, the 12349 answer is held
			// back and requestBackgroundLocation issues 12350 with the same id. Native code hears
			// only the later 12350 result.
			if(granted && backgroundLocationPending && requestCode == 12349) {
				requestBackgroundLocation(requestId);
			} else {
				if (requestCode == 12350) {
					// For code 12350, native code receives true whatever grantResults holds.
					NativeOnPermission(requestId, true);
				} else {
					NativeOnPermission(requestId, granted);
				}
			}
	        pendingPermissionRequests.remove(permissionRequest);
			Consumer<Boolean> callback = permissionRequest.getCallback();
			if(callback != null)
				callback.accept(granted);
	        backgroundLocationPending = false;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Requests background location alone under code 12350, without the conditional confirmation
	 * step.
	 */
	@RequiresApi(api = Build.VERSION_CODES.Q)
	public static boolean requestBackgroundLocation(long requestID) {
	    final String[] permissions = new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
	    final String message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_BACKGROUND_GEOLOCATION");
	    return requestPermissionsWithRationale(requestID, permissions, message, 12350, false);
	}

	/**
	 * Returns true when every permission is already granted and, if requestRationale is set, was
	 * also confirmed earlier in prefs.dat. Otherwise it registers a PermissionRequest and returns
	 * false, and the answer arrives later through NativeOnPermission and the callback. Below API
	 * 23 it returns true at once. It shows the rationale dialog when the system says any denied
	 * permission needs one, and the system request otherwise.
	 */
	@SuppressLint("NewApi")
	public static boolean requestPermissionsInternal(long requestID, String[] permissions, String message, int resultCode,
													  boolean requestRationale, Consumer<Boolean> callback) {
		if(Build.VERSION.SDK_INT < 23) {
			return true;
		}
		boolean granted = true;
		boolean showRationale = false;
		// granted ends false if any one permission is missing, and showRationale is set if any
		// missing one wants a rationale.
		for(String p : permissions) {
			if (sActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				if(sActivity.shouldShowRequestPermissionRationale(p)) {
					showRationale = true;
				}
			}
		}
		final PermissionRequest request = new PermissionRequest() {
			@Override
			public int getRequestCode() {
				return resultCode;
			}

			@Override
			public long getCallbackId() {
				return requestID;
			}

			@Override
			public Consumer<Boolean> getCallback() {
				return callback;
			}
		};
		if(requestRationale && granted) {
			// Granted permissions that were never confirmed in the application are asked for once more
			SharedPreferences prefs = sActivity.getSharedPreferences("prefs.dat", Context.MODE_PRIVATE);
			// An empty permission list counts as unconfirmed, so it also gets the confirmation
			// dialog.
			boolean confirmed = permissions.length > 0;
			for(String p : permissions) {
				if(!prefs.contains(p)) {
					confirmed = false;
					break;
				}
			}
			if(!confirmed) {
				pendingPermissionRequests.add(request);
				// On Deny the dialog reports false and removes the request; otherwise the request
				// stays in the pending list until it is answered.
				sActivity.runOnUiThread(new PermissionDialogRunnable(message, permissions, resultCode, requestID, request, callback));
				return false;
			}
		}
		if(!granted) {
			pendingPermissionRequests.add(request);
			if(showRationale) {
				sActivity.runOnUiThread(new PermissionRationaleRunnable(message, permissions, resultCode));
			}
			else {
				sActivity.requestPermissions(permissions, resultCode);
			}
		}
		return granted;
	}

	/**
	 * Same as requestPermissionsInternal with no Java callback; conditionalRequest turns on the
	 * prefs.dat confirmation check.
	 */
	@SuppressLint("NewApi")
	public static boolean requestPermissionsWithRationale(long requestID, String[] permissions, String message,
														   int resultCode, boolean conditionalRequest) {
		return requestPermissionsInternal(requestID, permissions, message, resultCode, conditionalRequest, null);
	}

	/**
	 * Native state goes inactive only once native UI exists (contentView set), mirroring onStart.
	 */
	@Override
	public void onStop() {
		if(orientationListener != null)
			orientationListener.disable();
		for(LifecycleListener l : lifecycleListeners) {
			l.onStop();
		}
		isStarted = false;
		if(contentView != null)
			NativeApplicationStateChanged(false);
		super.onStop();
	}

	/**
	 * Only the instance still held in sActivity tears down shared state; an older instance
	 * finished during recreation just unregisters its observers. When sActivity ends up null, the
	 * process exits after super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if(orientationListener != null)
			orientationListener.disable();
		orientationListener = null;
		getContentResolver().unregisterContentObserver(settingsObserver);
		getContentResolver().unregisterContentObserver(imageVideoObserver);
		getContentResolver().unregisterContentObserver(audioObserver);
		if(sActivity == this) {
			for(LifecycleListener l : lifecycleListeners) {
				l.onDestroy();
			}
			if(contentView != null)
				NativeApplicationDestroy();
			// Walks backwards so every entry is still visited if unregisterReceivers removes its
			// own entry from instances.
			for(int i = TelephonyToolsImpl.instances.size() - 1; i >= 0; --i) {
				TelephonyToolsImpl.instances.get(i).unregisterReceivers();
			}
			CryptoStore.instance = null;

			HTTPConnectionImpl.sslConfigCache.clear();
			// The receiver is registered only while downloads are pending.
			if (!downloadIds.isEmpty())
				sActivity.unregisterReceiver(downloadCompleteReceiver);
			sActivity = null;
		}
		super.onDestroy();
		// Example: during recreation sActivity already points to the new instance, so the old
		// instance's destroy neither clears it nor exits.
		if(sActivity == null) {
			try {
				System.exit(0);
			}
			catch(Throwable e) { }
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onStart() {
		super.onStart();
		for(LifecycleListener l : lifecycleListeners) {
			l.onStart();
		}
		if(orientationListener != null)
			orientationListener.enable();
		isStarted = true;
		// Refreshed on each start; downloadFileWithUrl uses it without a null check, so downloads
		// need an activity that has been started.
		downloadManager = (DownloadManager) sActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		if(contentView != null) {
			NativeApplicationStateChanged(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for(LifecycleListener l : lifecycleListeners) 
			l.onResume();
	}

 	/**
 	 * Ending the action mode here releases its toolbar popup and listeners along with the window.
 	 */
 	@Override
	public void onDetachedFromWindow() {
		finishActionMode();
		super.onDetachedFromWindow();
	}
	
 	/**
 	 * Keeps the floating toolbar state in step with window focus.
 	 */
 	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(actionMode != null) {
			actionMode.state.focused = hasFocus;
			actionMode.state.refresh();
		}
	}
	
	@Override
	public void onPause() {
		for(LifecycleListener l : lifecycleListeners) {
			l.onPause();
		}
		super.onPause();
	}

	/**
	 * Back first closes an open action mode. Only when none is open, and only once native UI
	 * exists, does native code receive it. The superclass is never called, so back never finishes
	 * the activity through the system.
	 */
	@Override
	public void onBackPressed() {
		if(!finishActionMode() && contentView != null)
			NativeOnBack();
	}

	/**
	 * Keys go to the view hierarchy first, and native code receives only what it leaves unhandled.
	 * Events with flag bit 0x40000000 return the hierarchy's result directly, never reach native
	 * code and leave keyDownHandled alone. Actions other than down and up count as handled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final int action = event.getAction();
		boolean handled = super.dispatchKeyEvent(event);
		if((event.getFlags() & 0x40000000) != 0)
			return handled;
		if(action == KeyEvent.ACTION_DOWN) {
			keyDownHandled = handled;
		}
		else if(action == KeyEvent.ACTION_UP) {
			// A key release is consumed together with its handled key press
			if(keyDownHandled) {
				keyDownHandled = false;
				handled = true;
			}
		}
		else {
			handled = true;
		}
		if(!handled)
			NativeOnKeyEvent(event.getAction(), event.getKeyCode(), event.getMetaState(), event.getUnicodeChar());
		return handled;
	}

	/**
	 * When NativeFake throws, the intent is passed to startActivity as a new task instead of being
	 * handled here. Otherwise billing, push notification extras, starter intents and NFC tags are
	 * dispatched in turn.
	 */
	@Override
	public void onNewIntent(Intent paramIntent) {
		try {
			PushNotificationService.NativeFake();
		} catch(Throwable e) {
			setIntent(paramIntent);
			paramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(paramIntent);
			return;
		}
		super.onNewIntent(paramIntent);
		try {
			Class.forName("com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl")
					.getMethod("onNewIntent", Intent.class).invoke(null, paramIntent);
		}
		catch(Throwable e) {
		}
		
		Bundle extras;
		if (paramIntent != null && (extras = paramIntent.getExtras()) != null) {
			final String text = extras.getString("text");
			// A notification is forwarded only when text is non-empty and a local key is present;
			// a missing title, base or data becomes an empty string.
			if ((text != null) && !text.isEmpty()) {
				final String title = extras.getString("title", "");
				final String appName = extras.getString("base", "");
				final String region = extras.getString("data", "");
				Object localObj = extras.get("local");
				if (localObj != null) {
					PushNotificationService.NativeProcessNotification(appName, text, title, region, extras.getBoolean("local"), true);
				}
			}
		}
        paramIntent.getData();
        paramIntent.getType();
        
        Starter.handleIntent(paramIntent);
        // Pending starter work runs here only after native UI exists; before that, the startup
        // path in run processes it.
        if(contentView != null) {
	        Starter.processPending(false);
        }		
		// The three NFC discovery actions are handled identically, and other actions are not
		// passed to the handler.
		if(nfcTagHandler != null){
			if( "android.nfc.action.NDEF_DISCOVERED".equals(paramIntent.getAction() ) ){
				final Tag tag = paramIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				final Parcelable[] extraNdef = paramIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				nfcTagHandler.handleTag(tag, extraNdef);
			}
			else
			if( "android.nfc.action.TECH_DISCOVERED".equals(paramIntent.getAction() ) ){
				final Tag tag = paramIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				final Parcelable[] extraNdef = paramIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				nfcTagHandler.handleTag(tag, extraNdef);
			}
			else
			if( "android.nfc.action.TAG_DISCOVERED".equals(paramIntent.getAction() ) ){
				final Tag tag = paramIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				final Parcelable[] extraNdef = paramIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				nfcTagHandler.handleTag(tag, extraNdef);
			}
		}
		
	}

	/**
	 * Runs on the loader thread started by onCreate. Required libraries are loaded directly, so a
	 * load failure, or NativeLoadLibs returning false, shows the load-error state; optional
	 * libraries are skipped when missing. Native initialisation then runs on the UI thread while
	 * this thread waits for it.
	 */
	@Override
	public void run() {
		try {
			Thread.sleep(100);
		}
		catch(InterruptedException e) {
		}
		try {
			System.loadLibrary("c++_shared");
			System.loadLibrary("starter");
			if(NativeLoadLibs()) {
				System.loadLibrary("1cem");

				loadNativeLibrary("mmui");
				loadNativeLibrary("stts");
				loadNativeLibrary("ads");
				loadNativeLibrary("inappbilling");
				loadNativeLibrary("uitest");
				loadNativeLibrary("nfc");
				loadNativeLibrary("recogn");
				loadNativeLibrary("speechtotext");
				// done prevents a lost wakeup: the wait loop checks it, so a notify that runs
				// before this thread starts waiting is not missed. The finally block sets it even
				// when initialisation throws.
				final Object waiter = new Object();
				final boolean[] done = new boolean[1];
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
						if(UIThread.executor == null)
							UIThread.executor = new ScheduledThreadPoolExecutor(15);
						App.NativeAppInit(Starter.pendingCmd);
						// Cleared after use, so the command line is passed to NativeAppInit only
						// once.
						Starter.pendingCmd = null;
						PushNotificationService.processIntent(App.this.getIntent());
						Starter.processPending(true);
						// Tries each advertising implementation in turn and stops at the first
						// whose initialize returns true; absent classes are skipped.
						boolean isAdvertisingInitialized = false;
						try {
							final Class<?> advClass = Class.forName("com.e1c.mobile.ads.google.AdvertisingManagerImpl");
							isAdvertisingInitialized = (Boolean)advClass.getDeclaredMethod("initialize", Activity.class)
										.invoke(advClass, App.sActivity);
						}
						catch(Throwable e) {
						}
						if(!isAdvertisingInitialized) {
							try {
								final Class<?> advClass = Class.forName("com.e1c.mobile.ads.huawei.AdvertisingManagerImpl");
								isAdvertisingInitialized = (Boolean) advClass.getDeclaredMethod("initialize", Activity.class)
										.invoke(advClass, App.sActivity);
							}
							catch(Throwable ignored) {
							}
						}
						}
						finally {
						synchronized(waiter) {
							done[0] = true;
							waiter.notify();
						}
						}
					}
				});
				synchronized(waiter) {
					try {
						while(!done[0])
							waiter.wait();
					}
					catch(InterruptedException ignore) {
					}
				}
			}
			else {
				// When NativeLoadLibs returns false, and also on any load error below, the
				// load-error dialog (StateRunnable 1) runs on the UI thread instead of native
				// initialisation.
				runOnUiThread(new StateRunnable(1, this));
			}
		}
		catch (Throwable e) {
			runOnUiThread(new StateRunnable(1, this));
		}
	}

	/**
	 * Follows the system auto-rotate setting: the orientation listener is disabled while
	 * auto-rotate is off and enabled again when it comes back on.
	 */
	public ContentObserver settingsObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			boolean autoRotateDisabled;
			if(orientationListener == null) 
				return;    							
			autoRotateDisabled = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
			if(App.this.autoRotateDisabled != autoRotateDisabled) {
				App.this.autoRotateDisabled = autoRotateDisabled;
				if(autoRotateDisabled) {
					orientationListener.disable();    								    								
				}
				else {
					orientationListener.enable();
				}
			}
		}
	};

	/**
	 * Media changes are reported only after native UI exists.
	 */
	public ContentObserver imageVideoObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			if(contentView != null)
				NativeOnMultimediaContentChanged(0);
		}
	};

	public ContentObserver audioObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			if(contentView != null)
				NativeOnMultimediaContentChanged(2);
		}
	};

	/**
	 * Turns raw sensor angles into rotations and applies one only after it has been stable for
	 * over 555 ms. Before native UI exists, the activity's requested orientation is set directly;
	 * afterwards native code is told.
	 */
	public class OrientationListener extends OrientationEventListener {
		public OrientationListener(Activity context) {
			super(context);
			// Starts with the pending value equal to the applied one, so no change is waiting.
			deviceOrientation = pendingOrientation = Utils.getRotation();
			setRequestedOrientation(pendingOrientation);
			ContentResolver resolver = App.this.getContentResolver();
			App.this.autoRotateDisabled = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
			resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, App.this.settingsObserver);
			if(App.this.autoRotateDisabled) 
				disable();
		}

		/**
		 * Stays off while auto-rotate is disabled, even when onStart asks to enable it.
		 */
		@Override
		public void enable() {
			if (!App.this.autoRotateDisabled) {
				super.enable();
			}
		}

		@Override
		public void onOrientationChanged(int angle) {
			if (angle != ORIENTATION_UNKNOWN) {
				// Rounds the angle to the nearest quarter turn. Angle 0 gives (405%360)/90 = 0, 90
				// gives 315/90 = 3, 180 gives 2 and 270 gives 1. Boundaries fall at 45 degrees: 40
				// gives 365%360 = 5, index 0, while 50 gives 355/90 = 3.
				final int newOrientation = Utils.rotationFromIndex(((405 - angle)%360)/90);
				if(pendingOrientation != newOrientation) {
					lastOrientationChangeTime = System.currentTimeMillis();
					pendingOrientation = newOrientation;
				}
			}
			else {
				// An unknown angle pulls the pending value back to the applied one.
				if(pendingOrientation != deviceOrientation) {
					lastOrientationChangeTime = System.currentTimeMillis();
					pendingOrientation = deviceOrientation;
				}
			}
			// The new orientation is applied once it has been stable for a while
			if(lastOrientationChangeTime != 0 && System.currentTimeMillis() - lastOrientationChangeTime > 555) {
				// Example: a change seen at t=0 is applied by the first callback after t=555 ms,
				// and any further change before then restarts the timer.
				lastOrientationChangeTime = 0;
				if(deviceOrientation != pendingOrientation) {
					if(contentView != null) {
						deviceOrientation = pendingOrientation;
						NativeOnOrientationChanged(pendingOrientation);
					}
					else {
						deviceOrientation = pendingOrientation;
						setInterfaceOrientation(pendingOrientation);
					}
				}
			}
		}    		
	}
	/**
	 * Created in onCreate and nulled in onDestroy; every use checks for null.
	 */
	public OrientationListener orientationListener;
	public VisibleArea visibleArea = new VisibleArea();
	
	/**
	 * Sets the requested orientation whenever an activity exists.
	 */
	public static @Keep void setInterfaceOrientation(int orient) {
		if(isInterfaceOrientationSupported(orient))
			sActivity.setRequestedOrientation(orient); 
	}
	
	public static @Keep boolean isInterfaceOrientationSupported(int orient) {
		if (sActivity != null)
			return true;
		return false;
	}
	
	/**
	 * Reads the current rotation lazily when no value has been applied yet.
	 */
	public static @Keep int getDeviceOrientation(){
		if ( deviceOrientation == -1 )
			deviceOrientation = Utils.getRotation();
		return deviceOrientation;
	}

	/**
	 * True when the configuration reports any keyboard type other than undefined or none.
	 */
	@Keep
	public static boolean isHardKeyboardConnected() {
		final int keyboard = sActivity.getResources().getConfiguration().keyboard;
		return keyboard != Configuration.KEYBOARD_UNDEFINED && keyboard != Configuration.KEYBOARD_NOKEYS;
	}

	/**
	 * Clears focus from view while the container blocks its descendants, so focus cannot pass to
	 * another child, and then restores the previous focusability. Returns false, leaving focus
	 * unchanged, when there is no activity or no container.
	 */
	public static boolean clearViewFocus(View view) {
		final App activity = sActivity;
		if(activity != null) {
			final ViewGroup container = activity.toolbarContainer;
			if(container != null) {
				container.setFocusableInTouchMode(true);
				container.setFocusable(true);
				final int descendantFocusability = container.getDescendantFocusability();
				container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				view.clearFocus();
				container.setDescendantFocusability(descendantFocusability);
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes the given view the native content. The container is created once and always holds only
	 * this view. On the first call the splash is moved into the new view as its last child, sized
	 * as before, and splashView is cleared; this relies on splashView still being set. Native code
	 * then learns the current started state.
	 */
	@Keep 
	static public void show(final IView view) {
		final App activity = sActivity;
		final ViewGroup v = (ViewGroup)view;
		final View oldView = activity.contentView;
		if(oldView != null) {
			Animation anim = oldView.getAnimation();
			if(anim != null) {
				anim.cancel();
			}
		}
		if(activity.toolbarContainer == null) {
			activity.toolbarContainer = (UIView)UIView.create(0);
			activity.toolbarContainer.setScrollContainer(true);
			activity.toolbarContainer.needsLayout = true;
			activity.toolbarContainer.displayFlags = 4096;
			activity.toolbarContainer.setClipChildren(true);
		}
		activity.toolbarContainer.removeAllViews();
		activity.toolbarContainer.addView(v);
		if(activity.contentView == null) {
			activity.setContentView(activity.toolbarContainer);
			v.layout(0, 0, activity.splashView.getWidth(), activity.splashView.getHeight());
			v.addView(activity.splashView);
			activity.splashView.layout(0, 0, activity.splashView.getWidth(), activity.splashView.getHeight());
			activity.splashView = null;
		}
		activity.contentView = v;
		if(v != null)
			NativeApplicationStateChanged(activity.isStarted);
	}

	/**
	 * Looks up an app string resource by name; getIdentifier returns 0 when the name is absent,
	 * which gives null.
	 */
	public static String getStringResource(String id) {
		final Resources r = sActivity.getResources();
		final int resId = r.getIdentifier(id, "string", sActivity.getPackageName());
		return resId > 0 ? r.getString(resId) : null;
	}

	/**
	 * On API 29, background and foreground location are requested together under 12349. On other
	 * levels foreground location is requested first. On 30+ background follows, at once if
	 * foreground is already granted, otherwise after the result through backgroundLocationPending.
	 */
	@Keep
	public static boolean requestBackgroundGeolocationPermission(long requestID) {
		if(Build.VERSION.SDK_INT == 29) {
			final String message = getStringOrDefault("permission_request_geolocation",
					"IDS_PERMISSION_REQUEST_GEOLOCATION");
			final String[] permissions = new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
			return requestPermissionsWithRationale(requestID, permissions, message, 12349, false);
		}
		else {
			boolean granted = requestGeolocationPermission(requestID);
			if(Build.VERSION.SDK_INT >= 30) {
				// Background geolocation is requested separately, after the foreground one is granted
				if(granted) {
					return requestBackgroundLocation(requestID);
				}
				backgroundLocationPending = true;
			}
			return granted;
		}
	}

	/**
	 * Bluetooth runtime permissions exist only from API 31, so earlier levels report granted.
	 */
	@Keep
	public static boolean requestBluetoothPrintersPermission(long requestID) {
		if(Build.VERSION.SDK_INT >= 31) {
			final String message = getStringOrDefault("permission_request_bluetooth_printers",
					"IDS_PERMISSION_REQUEST_BLUETOOTH_PRINTERS");
			final String[] permissions = new String[] { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN };
			return requestPermissionsWithRationale(requestID, permissions, message, 12360, false);
		}
		else {
			return true;
		}
	}

	@Keep
	public static boolean requestCalendarPermission(long requestID) {
		final String message = getStringOrDefault("permission_request_calendar", "IDS_PERMISSION_REQUEST_CALENDAR");
		final String[] permissions =
				new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_ACCOUNTS };
		return requestPermissionsWithRationale(requestID, permissions, message, 12347, false);
	}

	/**
	 * Each request method uses its own request code in the 12345 to 12363 range, which
	 * onRequestPermissionsResult uses to find the pending entry.
	 */
	@Keep
	public static boolean requestCameraPermission(long requestID) {
		final String message = getStringOrDefault("permission_request_camera", "IDS_PERMISSION_REQUEST_CAMERA");
		final String[] permissions = new String[] { Manifest.permission.CAMERA };
		return requestPermissionsWithRationale(requestID, permissions, message, 12345, false);
	}

	@Keep
	public static boolean requestContactsPermission(long requestID) {
		final String message = getStringOrDefault("permission_request_contacts", "IDS_PERMISSION_REQUEST_CONTACTS");
		final String[] permissions =
				new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS };
		return requestPermissionsWithRationale(requestID, permissions, message, 12348, false);
	}

	/**
	 * An app string resource takes precedence over the native string for the message. Passing true
	 * sends an already granted permission through the confirmation dialog until prefs.dat records
	 * it.
	 */
	@Keep
	public static boolean requestDialNumberPermission(long requestID) {
		String message = getStringResource("permission_request_phone");
		if(message == null) {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_CALL_PHONE");
		}
		final String[] calls = new String[] { Manifest.permission.CALL_PHONE };
		return requestPermissionsWithRationale(requestID, calls, message, 12352, true);
	}

	/**
	 * Below API 30 this requests the storage permissions. From API 30 it checks all-files access
	 * instead: when held, it answers true at once; when not held and not refused before, it posts
	 * the settings dialog and returns false; after a refusal it answers false at once. It returns
	 * true whenever the answer was already sent.
	 */
	@Keep
	public static boolean requestExternalStoragePermission(long requestID) {
		if(Build.VERSION.SDK_INT < 30) {
			final String external = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_EXTERNAL_STORAGE");
			final String[] externalPermissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
			return requestPermissionsWithRationale(requestID, externalPermissions, external, 12351, false);
		}
		else {
			if(Environment.isExternalStorageManager()) {
				manageStorageGranted = true;
				NativeOnPermission(requestID, true);
			} else if(manageStorageGranted) {
				sActivity.runOnUiThread(new app.device.PermissionDialogRunnable(requestID));
				return false;
			} else {
				NativeOnPermission(requestID, false);
			}
			return true;
		}
	}

	@Keep
	public static boolean requestGeolocationPermission(long requestID) {
		final String message = getStringOrDefault("permission_request_geolocation", "IDS_PERMISSION_REQUEST_GEOLOCATION");
		final String[] permissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS };
		return requestPermissionsWithRationale(requestID, permissions, message, 12349, false);
	}

	/**
	 * When an app call-log message exists, the combined call-log set is requested under 12359;
	 * otherwise this set is requested under 12353 with the native message.
	 */
	@Keep
	public static boolean requestHandlePhoneCallsPermission(long requestID) {
		String message = getStringResource("permission_request_call_log");
		if(message != null) {
			return requestCallLogPermission(requestID, message);
		}
		else {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_HANDLE_PHONE_CALLS");
			final String[] calls = new String[] { Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE };
			return requestPermissionsWithRationale(requestID, calls, message, 12353, true);
		}
	}

	/**
	 * From API 33 media access is granted per type; before that, the storage read permission
	 * covers images and video.
	 */
	@Keep
	public static boolean requestImageAndVideoLibrariesPermission(long requestID) {
		String message = getStringResource("permission_request_image_video");
		if(message == null)
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_PHOTO_VIDEO_LIBRARY");

		String[] permissions;
		if(Build.VERSION.SDK_INT >= 33) {
			permissions = new String[] { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO };
		}
		else {
			permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		}
		return requestPermissionsWithRationale(requestID, permissions, message, 12361, false);
	}

	@Keep
	public static boolean requestMicrophonePermission(long requestID) {
		final String message = getStringOrDefault("permission_request_microphone", "IDS_PERMISSION_REQUEST_MICROPHONE");
		final String[] permissions = new String[] { Manifest.permission.RECORD_AUDIO };
		return requestPermissionsWithRationale(requestID, permissions, message, 12346, false);
	}

	/**
	 * The notification permission exists only from API 33, so earlier levels report granted.
	 */
	@Keep
	public static boolean requestPostNotificationPermission(long requestID) {
		if(Build.VERSION.SDK_INT >= 33) {
			String message = getStringResource("permission_post_notifications");
			if(message == null) {
				message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_POST_NOTIFICATIONS");
			}
			final String[] permissions = new String[] { Manifest.permission.POST_NOTIFICATIONS };
			return requestPermissionsWithRationale(requestID, permissions, message, 12363, false);
		}
		else {
			return true;
		}
	}

	@Keep
	public static boolean requestReadCallLogPermission(long requestID) {
		String message = getStringResource("permission_request_call_log");
		if(message != null) {
			return requestCallLogPermission(requestID, message);
		}
		else {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_READ_CALL_LOG");
			final String[] permissions = new String[] { Manifest.permission.READ_CALL_LOG };
			return requestPermissionsWithRationale(requestID, permissions, message, 12354, true);
		}
	}

	/**
	 * When an app SMS message is present, all three SMS permissions are requested together under
	 * 12358; otherwise only READ_SMS is requested, under 12357.
	 */
	@Keep
	public static boolean requestReadSMSLogPermission(long requestID) {
		String message = getStringResource("permission_request_sms");
		if(message != null) {
			return requestSmsPermissions(requestID, message);
		}
		else {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_READ_SMS_LOG");
			final String[] permissions = new String[] { Manifest.permission.READ_SMS };
			return requestPermissionsWithRationale(requestID, permissions, message, 12357, true);
		}
	}

	@Keep
	public static boolean requestReceiveSMSPermission(long requestID) {
		String message = getStringResource("permission_request_sms");
		if(message != null) {
			return requestSmsPermissions(requestID, message);
		}
		else {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_RECEIVE_SMS");
			final String[] permissions = new String[] { Manifest.permission.RECEIVE_SMS };
			return requestPermissionsWithRationale(requestID, permissions, message, 12356, true);
		}
	}

	@Keep
	public static boolean requestSendSMSPermission(long requestID) {
		String message = getStringResource("permission_request_sms");
		if(message != null) {
			return requestSmsPermissions(requestID, message);
		}
		else {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_SEND_SMS");
			final String[] permissions = new String[] { Manifest.permission.SEND_SMS };
			return requestPermissionsWithRationale(requestID, permissions, message, 12355, true);
		}
	}

	/**
	 * Shared by the handle-calls and read-call-log requests when the app provides its own message.
	 */
	public static boolean requestCallLogPermission(long requestID, String message) {
		final String[] permissions = new String[] { Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE };
		return requestPermissionsWithRationale(requestID, permissions, message, 12359, true);
	}

	public static boolean requestSmsPermissions(long requestID, String message) {
		final String[] permissions = new String[] { Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_SMS };
		return requestPermissionsWithRationale(requestID, permissions, message, 12358, true);
	}

	/**
	 * From API 33 audio needs its own media permission; before that, storage read access covers
	 * it.
	 */
	@Keep
	public static boolean requestAudioLibraryPermission(long requestID) {
		String message = getStringResource("permission_request_audio");
		if(message == null) {
			message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_MUSIC_LIBRARY");
		}
		String[] permissions;
		if(Build.VERSION.SDK_INT >= 33) {
			permissions = new String[] { Manifest.permission.READ_MEDIA_AUDIO };
		}
		else {
			permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		}
		return requestPermissionsWithRationale(requestID, permissions, message, 12362, false);
	}

	/**
	 * Prefers the app string resource and falls back to the native string with the given id.
	 */
	public static String getStringOrDefault(String resIdentifier, String defIdentifier) {
		final String res = getStringResource(resIdentifier);
		return (res == null) ? Utils.NativeLoadString(defIdentifier) : res;
	}

	/**
	 * Values stored by onActivityResult for request code 2000; each startDeviceApplication resets
	 * them first.
	 */
	@Keep
	public static String getActivityResultData() {
		return activityResultData;
	}

	@Keep
	public static Bundle getActivityResultExtrasData() {
		return activityResultExtras;
	}

	/**
	 * Starts an activity. With allowResult, it blocks the calling thread until onActivityResult
	 * for code 2000 arrives and returns that result code. Without it, it returns 1 after a plain
	 * start. It returns 0 if the start failed. When waiting, it must not run on the UI thread,
	 * since the result is delivered there.
	 */
	public static @Keep int startDeviceApplication(final Intent intent, boolean allowResult) {
		int result = 0;
		startResultCode = 0;
		activityResultData = null;
		activityResultExtras = null;
		if (sActivity != null) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			if(startActivityInternal(intent, allowResult, 2000)) {
				result = startResultCode;
			}
		}
		return result;
	}

	/**
	 * Non-blocking variant: ActivityResultRunnable starts the intent on the UI thread together
	 * with the callback id.
	 */
	public static @Keep void startDeviceApplicationAsync(final Intent intent, final long callbackID) {
		if(sActivity != null) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			sActivity.runOnUiThread(new ActivityResultRunnable(callbackID, intent));
		}
	}

	/**
	 * With waitResult, arms the lock before posting so that a fast failure signal is not lost,
	 * then waits; otherwise starts the activity directly. Returns false when the start failed.
	 */
	public static boolean startActivityInternal(Intent intent, boolean waitResult, int requestCode) {
		activityStartFailed = false;
		if(waitResult) {
			pendingIntent = intent;
			pendingRequestCode = requestCode;
			activityResultLock.arm();
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						sActivity.startActivityForResult(pendingIntent, pendingRequestCode);
					}
					catch(Throwable e) {
						System.out.println("Activity not found: " + pendingIntent);
						System.out.println("error: " + e);
						// No activity result will follow a failed start, so the waiting thread is
						// released here.
						activityStartFailed = true;
						activityResultLock.signal();
					}
					pendingIntent = null;
				}
			});
			activityResultLock.await();
		}
		else {
			try {
				sActivity.startActivity(intent);
				startResultCode = 1;
			}
			catch(ActivityNotFoundException e) {
				System.out.println("Activity not found: " + intent);
				activityStartFailed = true;
			}
		}
		return !activityStartFailed;
	}

	/**
	 * Only parameter 0, the app notification settings, is handled. The package and uid are sent
	 * under the extra names app_package and app_uid, and the package also under EXTRA_APP_PACKAGE.
	 */
	public static @Keep void openSystemSetting(final int parameter) {
		if(parameter == 0) {
			final Intent intentNativeDescr = new Intent();
			intentNativeDescr.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intentNativeDescr.putExtra("app_package", sActivity.getPackageName());
			intentNativeDescr.putExtra("app_uid", sActivity.getApplicationInfo().uid);
			intentNativeDescr.putExtra(Settings.EXTRA_APP_PACKAGE, sActivity.getPackageName());
			sActivity.startActivity(intentNativeDescr);
		}
	}

	/**
	 * Opens url with ACTION_DIAL for type tel and ACTION_VIEW otherwise, after
	 * ExFileProvider.pathToUri turns the path into a Uri. The native callback id goes into the
	 * next processIds slot, so the result reaches NativeSetProcessResult. Returns false when there
	 * is no activity or the start throws.
	 */
	@SuppressLint("DefaultLocale")
	public static @Keep boolean openURLWithType(final String url, final String type, final long callbackID) {
		if(App.sActivity != null) {
			Intent intent = new Intent();
			intent.setAction(type.equalsIgnoreCase("tel") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Uri fileUri = ExFileProvider.pathToUri(sActivity, url);
			if(type.equalsIgnoreCase("file")) {
				// For files the MIME type comes from the extension, so /docs/report.PDF gives pdf.
				// A name with no dot, or with only a leading dot, gets no type.
				int extStart = url.lastIndexOf('.');
				if(extStart > 0) {
					String ext = url.substring(extStart + 1).toLowerCase();
					intent.setDataAndType(fileUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
				} else {
					intent.setData(fileUri);
				}
			}
			else
				intent.setData(fileUri);
			try {
				sActivity.processIds[sActivity.activityResultIndex] = callbackID;
				sActivity.startActivityForResult(intent, 1000 + sActivity.activityResultIndex);
				// Advanced only after a successful start, so a failed start reuses the same slot.
				sActivity.activityResultIndex = (sActivity.activityResultIndex + 1) % sActivity.processIds.length;
				return true;
			}
			catch(Throwable e) {
				System.out.println("Activity not found: " + pendingIntent);
				System.out.println("error: " + e);
				return false;
			}
		}
		return false;
	}

	/**
	 * Before native UI exists, the splash is rebuilt for the new size. Native code hears of locale
	 * changes only when currentLocale was set in onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(contentView == null) {
			splashView = createSplashView(this);
			setContentView(splashView);
		}
		if(lastOrientation != newConfig.orientation) {
			for(LifecycleListener l : lifecycleListeners) {
				l.onRotate();
			}
			lastOrientation = newConfig.orientation;
		}
		if(currentLocale != null && !currentLocale.equals(newConfig.locale)) {
			currentLocale = newConfig.locale;
			NativeOnLocaleChanged();
		}
	}

	/**
	 * Replaces any open action mode with a toolbar-based one anchored to view. The callback's
	 * onCreateActionMode decides the outcome. On true, the toolbar, its state and the pre-draw
	 * tracker are installed and the mode is returned. On false, null is returned and nothing stays
	 * attached. The window callback is told of the start unless the window is destroyed.
	 */
	public ActionMode startContextualActionMode(View view, ActionMode.Callback callback) {
		ActionModeCallbackWrapper wrappedCallback = new ActionModeCallbackWrapper(callback);
		Window window = this.getWindow();
		boolean finishingOrDestroyed = false;
		try {
			// Window.isDestroyed is looked up reflectively; if that fails, the window is treated
			// as alive.
			Method m = Window.class.getMethod("isDestroyed");
			finishingOrDestroyed = (Boolean)m.invoke(window);
		} catch(Throwable e) {
		}
		if(actionMode != null)
			actionMode.finish();
		clearActionMode();
		ToolbarActionMode mode = new ToolbarActionMode(this, wrappedCallback, view);
		actionModeView = view;
		final ToolbarActionMode capturedMode = mode;
		// Runs before each frame and compares the anchor position and clip rect with the last
		// stored values, repositioning the toolbar only when either changed. Returning true lets
		// the frame draw.
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				capturedMode.anchorView.getLocationOnScreen(capturedMode.anchorLocation);
				capturedMode.anchorView.getRootView().getLocationOnScreen(capturedMode.parentLocation);
				capturedMode.anchorView.getGlobalVisibleRect(capturedMode.clipRect);
				// The visible rect is made screen-relative by adding the root view's screen
				// offset, so it matches anchorLocation.
				capturedMode.clipRect.offset(capturedMode.parentLocation[0], capturedMode.parentLocation[1]);
				// The toolbar follows the view when it moves on the screen
				if(!Arrays.equals(capturedMode.anchorLocation, capturedMode.rootLocation)
						|| !capturedMode.clipRect.equals(capturedMode.spareRect)) {
					capturedMode.updatePosition();
					capturedMode.rootLocation[0] = capturedMode.anchorLocation[0];
					capturedMode.rootLocation[1] = capturedMode.anchorLocation[1];
					capturedMode.spareRect.set(capturedMode.clipRect);
				}
				return true;
			}				
		};
		MenuBuilder menu = mode.menu;
		if(wrappedCallback.wrappedCallback.onCreateActionMode(mode, menu)) {
			actionMode = mode;
			actionModeToolbar = new SmartToolbar(this, window, toolbarContainer);
	        actionModeToolbar.menu = actionMode.menu;
	        actionModeToolbar.menuItemListener = new ToolbarMenuItemListener(actionMode);
			actionMode.toolbar = actionModeToolbar;
			ToolbarActionMode.ToolbarState state = new ToolbarActionMode.ToolbarState(actionModeToolbar);
			actionMode.state = state;
			state.hiding = false;
			state.pendingShow = false;
			state.outOfScreen = false;
			state.focused = true;
			state.started = true;
			actionMode.invalidate();
	        actionModeView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		}
		else 
			mode = null;
		if(mode != null && window.getCallback() != null && !finishingOrDestroyed) { 
			// Callbacks that lack this method raise AbstractMethodError, which is ignored.
			try {
				window.getCallback().onActionModeStarted(mode);
			} catch(AbstractMethodError e) {
			}
		}
		return mode;
	}

	/**
	 * Releases everything the current action mode attached: the toolbar's layout listener and
	 * popup, then the pre-draw listener. Repeated calls do nothing further, since each part is
	 * nulled.
	 */
	public final void clearActionMode() {
		if(actionModeToolbar != null) {
			actionModeToolbar.window.getDecorView().removeOnLayoutChangeListener(actionModeToolbar.layoutChangeListener);
			actionModeToolbar.popup.dismiss();
			actionModeToolbar = null;
		}
		if(actionModeView != null) {
			if(preDrawListener != null) {
				actionModeView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
				preDrawListener = null;
			}
			actionModeView = null;
		}
	}

	/**
	 * Forwards the four action-mode callbacks to the wrapped one and adds the cleanup and window
	 * notifications this activity needs. Methods found by reflection are null when missing, and
	 * each use checks for that.
	 */
	public class ActionModeCallbackWrapper implements IActionModeCallback2 {
		public final ActionMode.Callback wrappedCallback;
        public Method requestFitSystemWindowsMethod;
        public Method onGetContentRectMethod;
        
		public ActionModeCallbackWrapper(ActionMode.Callback callback) {
			wrappedCallback = callback;
	        try {
				requestFitSystemWindowsMethod = View.class.getMethod("requestFitSystemWindows");
			}
	        catch(Throwable e) {
			}
	        try {
				onGetContentRectMethod = wrappedCallback.getClass().getMethod("onGetContentRect", ActionMode.class, View.class, Rect.class);
			}
	        catch(Throwable e) {
			}
		}

		/**
		 * Delegates to the wrapped callback's own onGetContentRect when it has one; otherwise it
		 * uses the whole view, or an empty rect for a null view.
		 */
		@Override
		public @Keep void onGetContentRect(ActionMode mode, View view, Rect outRect) {
			if(this.onGetContentRectMethod !=  null) {
				try {
					this.onGetContentRectMethod.invoke(this.wrappedCallback, mode, view, outRect);
				}
				catch(Throwable e) {
					e.printStackTrace();
				}				
			}
			else {
				if(view != null) {
					outRect.set(0, 0, view.getWidth(), view.getHeight());
				}
				else {
					outRect.set(0, 0, 0, 0);
				}
			}			
		}

		@Override 
		public boolean onActionItemClicked(ActionMode mode, MenuItem menuitem) {
			return this.wrappedCallback.onActionItemClicked(mode, menuitem);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return this.wrappedCallback.onCreateActionMode(mode, menu);
		}

		/**
		 * After the wrapped callback runs, the toolbar is cleared and actionMode reset, so
		 * finishActionMode reports no open mode. The window callback is then notified, and insets
		 * are requested again on the decor view.
		 */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			this.wrappedCallback.onDestroyActionMode(mode);
			clearActionMode();
			actionMode = null;
			Window window = App.this.getWindow();

			boolean isDestroyed = false;
			try {
				Method m = Window.class.getMethod("isDestroyed");
				isDestroyed = (Boolean)m.invoke(window);
			} catch(Throwable e) {
			}
			
			if(window.getCallback() != null && !isDestroyed) { 
				try {
					window.getCallback().onActionModeFinished(mode);
				} catch(AbstractMethodError e) {
				}
			}
			if(this.requestFitSystemWindowsMethod != null) {
				try {
					this.requestFitSystemWindowsMethod.invoke(window.getDecorView());
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Requests insets before the wrapped callback prepares its menu.
		 */
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			if(this.requestFitSystemWindowsMethod != null) {
				try {
					this.requestFitSystemWindowsMethod.invoke(App.this.getWindow().getDecorView());
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			return this.wrappedCallback.onPrepareActionMode(mode, menu);
		}
	}

	/**
	 * Newest file in DCIM/Screenshots or, if that folder is empty or absent, in
	 * Pictures/Screenshots; an empty string means neither folder has a file.
	 */
	@Keep
	public static String getLastScreenshotLocation() {
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		String Screenshots = findLatestFile(new File(file.getAbsolutePath() + File.separator
				+ "Screenshots"));
		if(!Screenshots.isEmpty()) {
			return Screenshots;
		}

		File file2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return findLatestFile(new File(file2.getAbsolutePath() + File.separator + "Screenshots"));
	}

	/**
	 * An empty string stands for a missing, unreadable or empty directory. Ties keep the entry
	 * listed first, since only a strictly later time replaces it.
	 */
	public static String findLatestFile(File dir){
		if(!dir.exists()){
			return "";
		}
		// Возвращается элемент папки с самой поздней датой изменения
		File newFile = null ;
		File[] files = dir.listFiles();
		if(files == null || files.length == 0){
			return "";
		}
		newFile = files[0];

		for (int pos = 1; pos < files.length; pos++) {
			if (newFile.lastModified() < files[pos].lastModified()) {
				newFile = files[pos];
			}
		}
		return newFile.getAbsolutePath();
	}

	@Override
	public void onLowMemory() {
		NativeOnLowMemory();
		super.onLowMemory();
	}

	/**
	 * Reads the sticky battery broadcast at most every 30 seconds and caches the fraction.
	 * Example: level 10 of scale 100 gives 0.10, which is at or below 0.11, so the battery is low;
	 * 12 of 100 is not. Before the first good reading batteryLevel is 0, which also counts as low.
	 */
	@Keep
	public static boolean isLowBattery() {
		final long now = System.currentTimeMillis();
		final Activity activity = sActivity;
		if(activity != null && (lastBatteryCheckTime == 0 || now - lastBatteryCheckTime >= 30000)) {
			final Intent batteryIntent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if(batteryIntent != null) {
				final int percentage = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, - 1);
				final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, - 1);
				if(percentage >= 0 && scale >= 0) {
					batteryLevel = (float)percentage/scale;
					lastBatteryCheckTime = now;
				}
			}
		}
		return batteryLevel <= 0.11f;
	}

	public static @Keep void keepScreenOn(boolean keep) {
		if(keep)
			sActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			sActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * These three hold the proximity registration between activation and deactivation and are null
	 * while it is inactive.
	 */
	public static PowerManager.WakeLock proximityWakeLock 	= null;
	public static Sensor proximitySensor					= null;
	public static SensorEventListener proximityListener	= null;
	
	/**
	 * Activation registers a proximity listener and acquires a wake lock of type 32; on a device
	 * without the sensor it does nothing. Deactivation unregisters the listener, releases the lock
	 * and clears the fields; it does nothing if activation never found a sensor.
	 */
	@SuppressLint("WakelockTimeout")
	public static @Keep void makeProximitySensorActive(boolean activeStatus) {
		if (activeStatus) {
			final SensorManager sensorManager = (SensorManager) sActivity.getSystemService(SENSOR_SERVICE);
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			if (proximitySensor == null){
				return; 
			}
			proximityListener = new SensorEventListener() {
				public void onAccuracyChanged(Sensor sensor, int accuracy) {}

				public void onSensorChanged(SensorEvent event) {
					if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
						// wrong sensor event - exit!!!
						return;
					}
					// Only a reading of exactly 0 is reported as closest.
					NativeOnProximityStateChanged(event.values[0] == 0);
				}
			};
			sensorManager.registerListener(proximityListener, proximitySensor, 3);
			final PowerManager powerManager =  (PowerManager) sActivity.getSystemService(Context.POWER_SERVICE);
			proximityWakeLock = powerManager.newWakeLock(32, "ProximityWakeLock:");
			if (!proximityWakeLock.isHeld()) {
				proximityWakeLock.acquire();
			}

		}
		else{
			if (proximitySensor == null){
				return; 
			}

			((SensorManager) sActivity.getSystemService(SENSOR_SERVICE)).unregisterListener(proximityListener, proximitySensor);
			if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
				proximityWakeLock.release();
			}
			proximitySensor = null;
			proximityWakeLock = null;
			proximityListener = null;

		}
	}

	/**
	 * Draws the native content view into a new ARGB_8888 bitmap of its size. Returns null when
	 * there is no activity, no content view or a zero dimension.
	 */
	@Keep 
	static public Bitmap createSnapshot() {
		Bitmap res = null;
		if(sActivity != null) {
			View view = sActivity.contentView;
			if(view != null && view.getWidth() > 0 && view.getHeight() > 0) {
				res = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas gc = new Canvas(res);
				view.draw(gc);
			}
		}
		return res; 
	}

	/**
	 * Maps a value to a type code for native code: scalars 0-8, Bundle 9, single parcelables
	 * 10-14, primitive and String arrays 20-28, parcelable arrays 29-33 judged by their first
	 * element, InternalRecordNdef arrays 34, and ArrayLists 40-45 judged by their first element;
	 * anything else gives -1. Exact class matches are used except for Uri, which is tested with
	 * instanceof because Uri instances belong to subclasses.
	 */
	@Keep
	public static int getElementTypeCode(Object elem) {
		Class<?> c = elem.getClass();
		if(c.equals(Byte.class))
			return 0;
		if(c.equals(Character.class))
			return 1;
		if(c.equals(Double.class))
			return 2;
		if(c.equals(Float.class))
			return 3;
		if(c.equals(Integer.class))
			return 4;
		if(c.equals(Long.class))
			return 5;
		if(c.equals(Short.class))
			return 6;
		if(c.equals(Boolean.class))
			return 7;
		if(c.equals(String.class))
			return 8;
		if(c.equals(Bundle.class))
			return 9;
		if(elem instanceof Uri)
			return 10;
		if(c.equals(Bitmap.class))
			return 11;
		if(c.equals(Account.class))
			return 12;
		if(c.equals(Address.class))
			return 13;
		if(c.equals(Location.class))
			return 14;
		if(c.equals(byte[].class))
			return 20;
		if(c.equals(char[].class))
			return 21;
		if(c.equals(double[].class))
			return 22;
		if(c.equals(float[].class))
			return 23;
		if(c.equals(int[].class))
			return 24;
		if(c.equals(long[].class))
			return 25;
		if(c.equals(short[].class))
			return 26;
		if(c.equals(boolean[].class))
			return 27;
		if(c.equals(String[].class))
			return 28;
		// An empty Parcelable array, or one whose first element is of another type, falls through
		// to -1. Example: an array holding two Uri values gives 29.
		if(c.equals(Parcelable[].class)) {
			Parcelable[] pa = (Parcelable[])elem;
			if(pa.length > 0) {
				final Parcelable first = pa[0];
				if(first instanceof Uri)
					return 29;
				if(first instanceof Bitmap)
					return 30;
				if(first instanceof Account)
					return 31;
				if(first instanceof Address)
					return 32;
				if(first instanceof Location)
					return 33;
			}
		}
		if(c.equals(InternalRecordNdef[].class))
			return 34;
		// Example: an ArrayList holding "a" gives 40, and an empty list gives -1.
		if(elem instanceof ArrayList) {
			ArrayList<?> a = (ArrayList<?>)elem;
			final Object first = a.isEmpty() ? null : a.get(0);
			if(first instanceof String)
				return 40;
			if(first instanceof Uri)
				return 41;
			if(first instanceof Bitmap)
				return 42;
			if(first instanceof Account)
				return 43;
			if(first instanceof Address)
				return 44;
			if(first instanceof Location)
				return 45;
		}
		return - 1;
	}

	@Keep 
	static public Object getElementValue(Bundle bundle, String elem) {
		return bundle.get(elem);
	}
	
	/**
	 * Keys come out in the bundle's keySet order.
	 */
	@Keep 
	static public String[] getElementsKeys(Bundle bundle) {
		Set<String> keys = bundle.keySet();
		String res[] = new String[keys.size()];
		keys.toArray(res);
		return res; 
	}

	/**
	 * Dispatches by request code. Codes 1000-1099 go to NativeSetProcessResult and 10000-10099 to
	 * NativeOnActivityResult, both returning at once. The fixed codes below store or forward their
	 * results and then fall through to the billing check and the lock signal, which wakes any
	 * thread waiting in startActivityInternal.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode >= 1000 && requestCode < 1000 + processIds.length) {
			NativeSetProcessResult(processIds[requestCode - 1000], resultCode);
			return;
		}
		if (requestCode >= 10000 && requestCode < 10000 + callbackIds.length) {
			if (data != null) {
				NativeOnActivityResult(callbackIds[requestCode - 10000], true,
						resultCode, data.getDataString(), data.getType(), data.getPackage(), data.getExtras(), data.getClipData());
			}
			else
				NativeOnActivityResult(callbackIds[requestCode - 10000], true, resultCode, null, null, null, null, null);
			return;
		}
		if (requestCode == 9500) {
			//при получении на Android >= 11
			if(Build.VERSION.SDK_INT >= 30) {
				// Every pending request with code 9500 is answered with the current all-files
				// access state and removed, and manageStorageGranted keeps that state for later
				// requests.
				Iterator<PermissionRequest> iterator = pendingPermissionRequests.iterator();
				while(iterator.hasNext()) {
					PermissionRequest p = iterator.next();
					if(requestCode == p.getRequestCode()) {
						manageStorageGranted = Environment.isExternalStorageManager();
						NativeOnPermission(p.getCallbackId(), manageStorageGranted);
						iterator.remove();
					}
				}
			}
		}
		else if(requestCode == 2000) {
			// Result of the waiting start in startActivityInternal; the signal at the end releases
			// the waiting thread.
			startResultCode = resultCode;
			if(data != null) {
				activityResultData = data.getDataString();
				activityResultExtras = data.getExtras();
			}
		}
		else if(requestCode == 3000) {
			final BluetoothAdapter adapter = BluetoothConnection.adapter;
		}
		else if(requestCode == 6000) {
			// The pending callback is taken and cleared before use, so it runs at most once, with
			// 0 for RESULT_OK and 1 otherwise.
			Biometrics.BiometricResultCallback callback = Biometrics.pendingCallback;
			Biometrics.pendingCallback = null;
			if(callback != null)
				callback.onResult(resultCode == RESULT_OK ? 0 : 1, null);
		}
		else if(requestCode == 5000) {
			// The login result is passed on by reflection only when data is present.
			if(data != null) {
				try {
					Method loginResult = Class.forName("com.e1c.mobile.OAuth2LoginImpl")
							.getMethod("onLoginResult", int.class, Intent.class);
					loginResult.invoke(null, resultCode, data);
				} catch (Throwable ignored) {}
			}
		}
		else if (requestCode == 9000) {
			customResultCode = resultCode;
			customResultIntent = data;
		}
		else if(requestCode == 7000 || requestCode == 8000) {
			if(resultCode == RESULT_OK) {
				switch(requestCode) {
					case 7000: {
						// Several picked files arrive as ClipData and a single one as the data
						// Uri. Each is wrapped by ExFileProvider and normalised before it is
						// handed to native code.
						ClipData clipData = data.getClipData();
						if(clipData != null) {
							for(int i = 0; i < clipData.getItemCount(); ++i) {
								Uri uri = ExFileProvider.wrapUri(clipData.getItemAt(i).getUri());
								FilePicker.NativeAddPickedFile(FilePicker.pickerId, uri.normalizeScheme().toString());
							}
							FilePicker.pickedCount = 0;
						}
						else {
							Uri uri = data.getData();
							if(uri != null) {
								uri = ExFileProvider.wrapUri(uri);
								FilePicker.NativeAddPickedFile(FilePicker.pickerId, uri.normalizeScheme().toString());
								FilePicker.pickedCount = 0;
							}
						}
						break;
					}
					case 8000: {
						Uri uri = data.getData();
						if(uri != null) {
							FilePicker.NativeSetPickedDirectory(FilePicker.pickerId, uri.toString());
							FilePicker.pickedCount = 0;
						}
						break;
					}
				}
			}
			// Runs for every result code, cancelled picks included.
			FilePicker.finishPick(FilePicker.pickedCount);
		}
		// When the optional billing manager reports the result as its own, the lock is not
		// signalled.
		try {
			// Huawei in-app billing activity
			final Class<?> manager = Class.forName("com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl");
			if((Boolean)manager.getDeclaredMethod("onActivityResult", int.class, Intent.class).invoke(manager, requestCode, data)) {
				// All work is done
				return;
			}
		} catch(Throwable ignored) { }
		activityResultLock.signal();
	}
}
