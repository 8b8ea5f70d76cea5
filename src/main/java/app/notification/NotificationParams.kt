/*
 * Gives one class many roles, picked by an integer kind and backed by an untyped delegate. Each
 * method casts delegate to the type its role needs, so calling a method built for another role
 * fails with a cast exception. The largest role holds a copy of a push-message Bundle and reads
 * string, int, long, boolean and JSON-backed values from it. Those reads also try
 * "gcm.notification." keys when "gcm.n." keys are absent, and they log and return null on
 * malformed values. Other roles pool holders, start review pipelines on a background scheduler,
 * request location updates, cap map zoom, schedule delayed menu callbacks and count down purchase
 * failures.
 */
package app.notification

import actions.BinaryAction
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.view.menu.f_2
import androidx.appcompat.view.menu.g_2
import androidx.appcompat.view.menu.h_2
import androidx.appcompat.view.menu.n_2
import androidx.appcompat.view.menu.p_2
import androidx.appcompat.widget.b1_2
import androidx.appcompat.widget.z1_2
import app.core2.Store
import app.core2.ValuePair
import callbacks.SuspendSupplier
import callbacks.UnaryAction
import com.bumptech.glide.manager.k_2
import com.bumptech.glide.manager.m_2
import com.e1c.mobile.huawei.MapImpl
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.ss_2
import com.google.android.gms.internal.ads.y8_2
import com.google.android.gms.internal.ads.z8_2
import com.google.android.material.internal.d_2
import com.google.gson.Gson
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse
import com.huawei.location.RequestUpdatesExTaskCall
import com.huawei.location.router.RouterResponse
import com.huawei.location.router.entity.StatusInfo
import com.yandex.metrica.e_2
import completion.TaskCompletion
import component.Component
import config.ConfigManager
import connection.Checks
import connection.ConnectionResultListener
import connection.ServiceClient
import control.Controller
import events.EventCallback
import handlers.MessageCallback
import info.AppInfo
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.MissingFormatArgumentException
import listeners.FailureListener
import location.NativeLocationListener
import location.RequestCallback
import logging.LocationLog
import maps.MapCallback
import org.json.JSONArray
import org.json.JSONException
import pool.Holder
import provider.ValueProvider
import reactive.CallableSingle
import reactive.TransformedSingle
import review.EntryCache
import review.ReviewAction
import review.ReviewComponents
import review.ReviewHandlers
import review.ReviewSdk
import ru.rustore.sdk.review.model.ReviewInfo
import schedulers.Schedulers
import shared.AdRequestData
import shared.ReviewDependencies
import subscribe.Subscriptions
import taskconv.TaskConverter
import tasks.Task
import threading.Threading

/**
 * Which implemented interface is meaningful depends on kind; the device-info overrides below don't
 * touch delegate, while the other overrides cast it to their own type.
 */
class NotificationParams : b1_2, z1_2, m_2, HuaweiMap.OnCameraMoveListener, d_2, RequestCallback, e_2, FailureListener, EventCallback, ConnectionResultListener, y8_2 {

    // Selects which role this instance plays; the role's state lives in delegate.
    @JvmField
    val kind: Int

    /**
     * Set by the constructors and then read by the role's methods; the (kind, marker) constructor
     * leaves it null, so any method that casts it fails on such an instance.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Runs ReviewAction in mode 0 for the store and review info, maps its result through
     * ReviewAction in mode 2, subscribes on the background scheduler and hands the chain back as a
     * Task.
     */
    fun requestReview(reviewInfo: ReviewInfo): Task {
        val store = delegate as Store
        val launchAction = ReviewAction(store, reviewInfo, 0)
        val single = CallableSingle(launchAction)
        val completeAction = ReviewAction(store, reviewInfo, 2)
        val mapped = TransformedSingle(single, completeAction, 0)
        return TaskConverter.toTask(Threading.subscribeOn(mapped, Schedulers.background()))
    }

    /**
     * Reuses a pooled holder, or creates a new one when the queue is empty; locking on the queue
     * itself lets acquire and release run on different threads without corrupting the deque.
     */
    fun acquireHolder(): Holder {
        val queue = delegate as ArrayDeque<Holder>
        synchronized(queue) {
            return queue.poll() ?: Holder()
        }
    }

    /**
     * Holders offered while ten are already pooled are dropped, so releasing twelve into an empty
     * pool keeps ten.
     */
    fun releaseHolder(holder: Holder) {
        val queue = delegate as ArrayDeque<Holder>
        synchronized(queue) {
            // Keeps at most ten pooled holders.
            if (queue.size < 10) {
                queue.offer(holder)
            }
        }
    }

    /**
     * A result whose c field is 0 makes the client request its service with its own scopes; any
     * other value goes to the failure listener, and is dropped when none is set.
     */
    override fun onConnectionResult(result: ConnectionResult) {
        val client = delegate as ServiceClient
        if (result.c == 0) {
            client.requestService(null, client.getScopes())
        } else {
            val listener = client.connectionFailedListener
            listener?.onConnectionFailed(result)
        }
    }

    /**
     * Wraps UnaryAction(9, store) in a single, subscribes it on the background scheduler and
     * returns it as a Task.
     */
    fun createTaskFlow(): Task {
        val store = delegate as Store
        val action = UnaryAction(9, store)
        val single = CallableSingle(action)
        return TaskConverter.toTask(
            Threading.subscribeOn(
                single,
                Schedulers.background()
            )
        )
    }

    /**
     * The listener removes itself at the end, so the zoom check runs only on the first camera move
     * after registration.
     */
    override fun onCameraMove() {
        val callback = delegate as MapCallback
        // Caps the zoom level at 17.
        if ((callback.owner as MapImpl).map.getCameraPosition().zoom > 17.0f) {
            val map = (callback.owner as MapImpl).map
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 17.0f))
        }
        (callback.owner as MapImpl).map.setOnCameraMoveListener(null as HuaweiMap.OnCameraMoveListener?)
    }

    /**
     * Stores the bundle under the AdMobAdapter class name, replacing any earlier one; when the
     * bundle's "_emulatorLiveAds" flag is true, the test device id added by the kind-17
     * constructor is removed again.
     */
    fun addTestDeviceBundle(bundle: Bundle) {
        val adRequestData = delegate as AdRequestData
        adRequestData.networkExtras.putBundle(AdMobAdapter::class.java.name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            adRequestData.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    /**
     * This and the following string overrides report build values or fixed text and read no
     * delegate, so they answer the same for every kind.
     */
    override fun d(): String {
        return Build.MANUFACTURER
    }

    override fun e(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Invokes the supplier on each call and forwards the argument to the resulting component's
     * service, suspending until that request returns.
     */
    suspend fun awaitValue(argument: String): Result<Any?> {
        val supplier = delegate as SuspendSupplier
        val component = supplier.invoke() as Component
        val service = component.service
        return service.request(argument)
    }

    override fun f(z8_2: z8_2) {
        (delegate as ss_2).d(z8_2)
    }

    override fun h(): String {
        return "30.0.0.19"
    }

    /**
     * Takes and releases the delegate's monitor at once, so the call blocks only while another
     * thread holds that lock.
     */
    fun awaitLock() {
        synchronized(delegate!!) {
            return
        }
    }

    override fun g(): String {
        return "ANDROID"
    }

    override fun getPackageName(): String? {
        return (delegate as AppInfo).packageName
    }

    /**
     * Clears every pending callback on the handler, then finds the entry whose b is this menu; if
     * none matches, nothing is scheduled.
     */
    override fun c(menu: n_2, item: p_2) {
        val popup = delegate as h_2
        val handler = popup.g
        handler.removeCallbacksAndMessages(null)
        val arrayList = popup.i
        val size = arrayList.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (arrayList.get(index) as g_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Picks the entry after the match, or null when the match is last; with three entries, a
        // match at 1 gives entry 2, and a match at 2 gives null.
        index++
        val nextInfo: g_2? = if (index < arrayList.size) {
            arrayList.get(index) as g_2
        } else {
            null
        }
        // Posts 200 ms later with the menu as token, so k can cancel exactly this post for the
        // same menu.
        handler.postAtTime(f_2(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun i(): String? {
        return null
    }

    /**
     * Cancels callbacks posted with this menu as token, including the delayed one scheduled by c.
     */
    override fun k(menu: n_2, item: MenuItem) {
        (delegate as h_2).g.removeCallbacksAndMessages(menu)
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    override fun getSurface(): String {
        return "WELRITEC_SDK"
    }

    override fun l(): String {
        return Build.MODEL
    }

    /**
     * Kind 23 keeps the controller as delegate.
     */
    constructor(controller: Controller) {
        kind = 23
        delegate = controller
    }

    override fun executeResponse(routerResponse: RouterResponse) {
        (delegate as RequestUpdatesExTaskCall).doExecute(routerResponse)
    }

    override fun j(): String? {
        return null
    }

    /**
     * Kind 1 keeps a Store for the review methods and immediately starts a cache refresh in the
     * background.
     */
    constructor(context: Context) {
        kind = 1
        delegate = Store(context, 8)
        // Locking on the ReviewSdk class makes concurrent constructions create the shared
        // ReviewDependencies at most once and reuse it afterwards.
        val dependencies = synchronized(ReviewSdk::class.java) {
            var shared = ReviewDependencies.instance
            if (shared == null) {
                shared = ReviewDependencies(context)
                ReviewDependencies.instance = shared
            }
            shared
        }
        val components = (dependencies.lazyComponents as Lazy<*>).value as ReviewComponents
        val cache = EntryCache(components.lazyEntries.value as Map<*, *>)
        val repository = components.repository
        // Runs BinaryAction(12) over the repository and entry cache, maps it through
        // UnaryAction(8), schedules it in the background, then routes the result to the shared
        // success and error handlers.
        val cacheAction = BinaryAction(12, repository, cache)
        val single = CallableSingle(cacheAction)
        val repositoryAction = UnaryAction(8, repository)
        val mapped = TransformedSingle(single, repositoryAction, 0)
        val scheduled = Threading.subscribeOn(mapped, Schedulers.background())
        val handler = ReviewHandlers.successHandler
        Subscriptions.subscribe(TransformedSingle(scheduled, handler, 1), ReviewHandlers.errorHandler)
    }

    /**
     * Only kind is set; delegate stays null.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(text: EditText) {
        kind = 20
        delegate = ValuePair(text)
    }

    /**
     * Kind 5 rejects a null provider before storing it.
     */
    constructor(provider: ValueProvider) {
        kind = 5
        Checks.checkNotNull(provider)
        delegate = provider
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Chains setter calls found by reflection on android.location.LocationRequest, then registers
     * the listener through the LocationManager overload that takes such a request; reflection
     * failures reach the caller as the declared exceptions.
     */
    fun requestLocationByNative(
        listener: NativeLocationListener,
        locationRequest: LocationRequest,
        provider: String,
        minTime: Long,
        minDistance: Float
    ) {
        LocationLog.info(
            "NativeNetworkProvider",
            "requestLocationByNative begin: ${locationRequest.toString()}"
        )
        // Builds an android.location.LocationRequest through reflection.
        val clazz = Class.forName("android.location.LocationRequest")
        val newInstance = clazz.newInstance()
        val createFromDeprecatedProvider =
            clazz.getMethod(
                "createFromDeprecatedProvider",
                String::class.java,
                Long::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType
            )
        val fastestInterval = clazz.getMethod("setFastestInterval", Long::class.javaPrimitiveType)
        val expireAt = clazz.getMethod("setExpireAt", Long::class.javaPrimitiveType)
        val numUpdates = clazz.getMethod("setNumUpdates", Int::class.javaPrimitiveType)
        val provider2 = clazz.getMethod("setProvider", String::class.java)

        // Each setter's return value becomes the receiver of the next call, so expiry, update
        // count, fastest interval, provider and quality pile up on the object the factory
        // returned.
        var locationRequest2 =
            createFromDeprecatedProvider.invoke(
                newInstance,
                provider,
                minTime,
                minDistance,
                false
            )
        locationRequest2 = expireAt.invoke(locationRequest2, locationRequest.expirationTime)
        locationRequest2 = numUpdates.invoke(locationRequest2, locationRequest.numUpdates)
        locationRequest2 = fastestInterval.invoke(locationRequest2, locationRequest.fastestInterval)
        locationRequest2 = provider2.invoke(locationRequest2, provider)
        val quality = clazz.getMethod("setQuality", Int::class.javaPrimitiveType)
        // The Huawei request's priority is passed unchanged as the quality value.
        locationRequest2 = quality.invoke(locationRequest2, locationRequest.priority)
        val requestLocationUpdates =
            LocationManager::class.java.getMethod(
                "requestLocationUpdates",
                clazz,
                LocationListener::class.java,
                Looper::class.java
            )
        // The argument order must match the getMethod signature above: request, listener, looper;
        // updates arrive on the main thread.
        val objArr = arrayOfNulls<Any>(3)
        objArr[0] = locationRequest2
        objArr[1] = listener
        objArr[2] = Looper.getMainLooper()
        requestLocationUpdates.invoke(
            delegate as LocationManager,
            *objArr
        )
    }

    /**
     * Registers for updates on the main looper with the platform API; failures are only logged, so
     * the caller can't tell whether registration worked.
     */
    fun requestLocationByApi(
        provider: String,
        minTime: Long,
        minDistance: Float,
        listener: NativeLocationListener
    ) {
        LocationLog.info(
            "NativeNetworkProvider",
            "requestLocationByAPI: provider: $provider, minTime: $minTime, minDistance: $minDistance"
        )
        // Stays as the generic text when an exception other than the two named types is caught.
        var exceptionMsg = "deratedRequest other exception"
        try {
            (delegate as LocationManager).requestLocationUpdates(
                provider,
                minTime,
                minDistance,
                listener,
                Looper.getMainLooper()
            )
            return
        } catch (e: SecurityException) {
            exceptionMsg = "deratedRequest SecurityException"
        } catch (e: IllegalArgumentException) {
            exceptionMsg = "deratedRequest IllegalArgumentException"
        } catch (e: Exception) {
        }
        LocationLog.error("LocationManagerAdapter", exceptionMsg)
    }

    /**
     * Kind 12 fails its completion with the exception; every other kind expects a ValuePair of an
     * IntArray counter and the purchase manager.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            12 -> {
                (delegate as TaskCompletion).setException(e)
            }

            else -> {
                val pair = delegate as ValuePair
                // Counts down pending requests; reports once the last one failed.
                val iArr = pair.first as IntArray
                // With a counter of 2, the first failure leaves 1 and the second reaches 0, which
                // sends the native finish callback with null.
                iArr[0] = iArr[0] - 1
                if (iArr[0] == 0) {
                    InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(
                        (pair.second as InAppPurchaseManagerImpl).nativeHandle,
                        null
                    )
                }
            }
        }
    }

    /**
     * Completes the task call with an empty RequestLocationUpdatesResponse serialized by Gson and
     * a StatusInfo(0, 0, "success").
     */
    override fun dispatchResponse() {
        (delegate as RequestUpdatesExTaskCall).onComplete(
            RouterResponse(
                Gson().toJson(RequestLocationUpdatesResponse()),
                StatusInfo(0, 0, "success")
            )
        )
    }

    /**
     * Kind 19 copies the bundle's mapping, so later changes to the caller's bundle don't affect
     * reads here; a null bundle throws at once.
     */
    constructor(bundle: Bundle?) {
        kind = 19
        if (bundle == null) {
            throw NullPointerException("data")
        }
        delegate = Bundle(bundle)
    }

    /**
     * A missing or empty value gives null, and so does unparseable text such as "abc" after a
     * warning; "1700" gives 1700.
     */
    fun getEventTime(): Long? {
        val stringParam = getStringParam("gcm.n.event_time")
        if (!TextUtils.isEmpty(stringParam)) {
            return try {
                java.lang.Long.valueOf(java.lang.Long.parseLong(stringParam))
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripKeyPrefix("gcm.n.event_time") + "(" + stringParam + ") into a long"
                )
                null
            }
        }
        return null
    }

    /**
     * Returns a read-only view, not a copy, so later changes to the set show through it, and reads
     * through the view don't take the lock.
     */
    fun getEntries(): Set<Any?> {
        val set = delegate as HashSet<Any?>
        synchronized(set) {
            return Collections.unmodifiableSet(set)
        }
    }

    /**
     * "gcm.n.title" becomes "gcm.n.title_loc_key", which getStringParam may find under the
     * "gcm.notification." form.
     */
    fun getLocKey(s: String): String? {
        return getStringParam(s + "_loc_key")
    }

    /**
     * A direct value wins; otherwise the loc key names a string resource in the given package,
     * formatted with the loc args when there are any.
     */
    fun getLocalizedString(resources: Resources, resourcesPackage: String, key: String): String? {
        val directService = getStringParam(key)
        if (TextUtils.isEmpty(directService)) {
            val locKey = getLocKey(key)
            if (TextUtils.isEmpty(locKey)) {
                return null
            }
            val identifier = resources.getIdentifier(locKey, "string", resourcesPackage)
            // getIdentifier returns 0 when no such resource exists, so the caller gets null and
            // uses its default.
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripKeyPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
                return null
            }
            val locArgs = getLocArgs(key)
            return if (locArgs == null) {
                resources.getString(identifier)
            } else {
                try {
                    resources.getString(identifier, *locArgs)
                } catch (e: MissingFormatArgumentException) {
                    Log.w(
                        "NotificationParams",
                        "Missing format argument for " + stripKeyPrefix(key) + ": " + Arrays.toString(locArgs) + " Default value will be used.",
                        e
                    )
                    null
                }
            }
        }
        return directService
    }

    /**
     * Kind 16 gets a fresh lock object, kind 17 gets ad request data with one test device added,
     * kind 26 gets the holder pool, and every other kind gets the set read by getEntries.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                delegate = Any()
                Handler(Looper.getMainLooper(), MessageCallback(1, this))
            }

            17 -> {
                val adRequestData = AdRequestData()
                delegate = adRequestData
                adRequestData.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }

            26 -> delegate = ArrayDeque<Any?>()

            else -> delegate = HashSet<Any?>()
        }
    }

    // Copies the bundle, keeping only analytics keys and "from".
    fun filterBundle(): Bundle {
        val data = delegate as Bundle
        val bundle = Bundle(data)
        // Iterates the original's keys while removing from the copy, so removal doesn't disturb
        // iteration; keys "google.c.a.e", "from" and "gcm.n.title" leave the first two.
        val keySet = data.keySet().iterator()
        while (keySet.hasNext()) {
            val next = keySet.next()
            if (!next.startsWith("google.c.a.") && next != "from") {
                bundle.remove(next)
            }
        }
        return bundle
    }

    /**
     * True only for "1" or, ignoring case, "true"; a missing key gives false because parseBoolean
     * returns false for null.
     */
    fun getBoolean(str: String): Boolean {
        val stringParam: String? = getStringParam(str)
        return "1" == stringParam || java.lang.Boolean.parseBoolean(stringParam)
    }

    /**
     * A missing or empty value gives null; a non-integer such as "1.5" logs a warning and also
     * gives null.
     */
    fun getInt(str: String): Int? {
        val stringParam: String? = getStringParam(str)
        if (!TextUtils.isEmpty(stringParam)) {
            return try {
                Integer.parseInt(stringParam)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripKeyPrefix(str) + "(" + stringParam + ") into an int"
                )
                null
            }
        }
        return null
    }

    /**
     * A missing or empty value gives null without logging; text that isn't a JSON array logs a
     * warning and gives null.
     */
    fun getJsonArray(str: String): JSONArray? {
        val stringParam: String? = getStringParam(str)
        if (TextUtils.isEmpty(stringParam)) {
            return null
        }
        try {
            return JSONArray(stringParam)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key " + stripKeyPrefix(str) + ": " + stringParam + ", falling back to default"
            )
            return null
        }
    }

    /**
     * Expects exactly [color string, int, int]; ["#FF0000", 100, 200] gives the parsed color, 100
     * and 200, while any other length gives null.
     */
    fun getLightSettings(): IntArray? {
        val array = getJsonArray("gcm.n.light_settings") ?: return null
        val iArr = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // Color.parseColor throws IllegalArgumentException on unknown text, and a result of
            // -16777216 is rejected the same way; both end in the catch below and return null.
            val parseColor: Int = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            iArr[0] = parseColor
            // optInt yields 0 for entries that aren't numbers instead of failing.
            iArr[1] = array.optInt(1)
            iArr[2] = array.optInt(2)
            return iArr
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. Skipping setting LightSettings")
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
            return null
        }
    }

    /**
     * Converts each element to a string for use as format arguments; "[]" gives an empty array
     * rather than null, so the resource is still formatted.
     */
    fun getLocArgs(str: String): Array<out Any?>? {
        val jSONArray = getJsonArray(str + "_loc_args") ?: return null
        val length = jSONArray.length()
        val strArr: Array<String?> = arrayOfNulls(length)
        for (i2 in 0 until length) {
            strArr[i2] = jSONArray.optString(i2)
        }
        return strArr
    }

    // Looks the key up under "gcm.n." and falls back to the "gcm.notification." prefix.
    fun getStringParam(s: String): String? {
        val data = delegate as Bundle
        var key = s
        // The alternative key is tried only when the exact key is missing; "gcm.n.title" absent
        // with "gcm.notification.title" present returns the latter, and when both are absent the
        // result is null.
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            val altKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (data.containsKey(altKey)) {
                key = altKey
            }
        }
        return data.getString(key)
    }

    /**
     * Rejects arrays with fewer than two entries; [0, 500] gives a two-element array, and
     * non-numeric entries become 0 through optLong.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i2 in 0 until length) {
                timings[i2] = array.optLong(i2)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * Only kind 7 appends its delegate as a fragment; every other kind uses the default text.
     */
    override fun toString(): String {
        if (kind != 7) return super.toString()
        return super.toString() + "{fragment=" + (delegate as k_2) + "}"
    }

    companion object {
        @JvmField
        @Volatile
        var current: NotificationParams? = null

        @JvmField
        var instance: NotificationParams? = null

        /**
         * Works on a raw bundle without an instance; true when "gcm.n.e" or "gcm.notification.e"
         * holds exactly "1".
         */
        @JvmStatic
        fun isFlagSet(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Removes the six characters of "gcm.n.", so "gcm.n.title" becomes "title", while
         * "gcm.notification.title" stays unchanged.
         */
        @JvmStatic
        fun stripKeyPrefix(str: String): String {
            return if (str.startsWith("gcm.n.")) str.substring(6) else str
        }

        /**
         * Reads "geo_position_type" from config; "2" gives 2, and a missing, empty or non-numeric
         * value gives 0, with an error logged for non-numeric text.
         */
        @JvmStatic
        fun scanModel(): Int {
            val model = ConfigManager.instance.getValue("geo_position_type")
            LocationLog.info("ScanTask", "getConfig, model is $model")
            var scanModel = 0
            if (!TextUtils.isEmpty(model)) {
                scanModel = try {
                    Integer.parseInt(model)
                } catch (e: NumberFormatException) {
                    LocationLog.error("ScanTask", "scan model parse fail, NumberFormatException")
                    0
                }
            }
            LocationLog.info("ScanTask", "final model is $scanModel")
            return scanModel
        }
    }
}
