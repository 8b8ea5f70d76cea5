/*
 * Packs an int kind and three untyped slots into one object. Each constructor fills the slots for
 * one use, and each method casts them back to the types that use expects, so a holder built for
 * one use throws ClassCastException in another use's method as soon as a cast meets the wrong
 * type. The image methods branch on kind 1, 2 or any other value to read from a buffer, a stream
 * or a file descriptor. Other methods cover host checks, signed-token assembly, fetching and
 * storing a component file, encoding, backend-context building and widget measurement.
 */
package work

import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import arbiter.ArbiterRepository
import backend.Priority
import cdn.DomainSupplier
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.internal.ads.qb0
import com.huawei.wisesecurity.ucs.common.exception.UcsException
import com.huawei.wisesecurity.ucs.common.log.LogUcs
import com.huawei.wisesecurity.ucs.common.utils.SpUtil
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability
import com.huawei.wisesecurity.ucs.credential.outer.NetworkRequest
import com.huawei.wisesecurity.ucs.credential.outer.NetworkResponse
import com.vk.push.common.Logger
import com.vk.push.core.base.exception.HostIsNotMasterException
import com.vk.push.core.domain.model.CallingAppIds
import com.vk.push.core.domain.repository.PackagesRepository
import com.vk.push.core.domain.usecase.GetCallingAppInfoUseCase
import component.KeyComponentStore
import contentinfo.ContentInfo
import drawable.AnimatedDrawable
import encoders.Encoder
import encoders.EncodingException
import encoders.ObjectEncoder
import encoding.EncoderContext
import imaging.BitmapResource
import imaging.BufferedImageStream
import imaging.RequestHeaders
import layout.Measurer
import load.HeaderParser
import load.Options
import measure.Measure
import recycle.BitmapPool
import resource.Resource
import state.StatusType
import support.ByteBufferStream
import support.ByteBuffers
import support.Checks
import support.StreamSource
import transcode.AnimatedDrawableTranscoder
import transcode.Transcoder
import transport.BackendContext
import util.ErrorReporter
import util.ImageTypes
import widgets.Widget
import widgets.WidgetContainer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.BitSet
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holder of three values whose meaning depends on [kind].
 */
class MultiTypeHolder : ContentInfo, Transcoder {
    /**
     * decodeBitmap and getImageType branch on it. Constructors either take it from the caller or
     * set a fixed value such as 1, 2, 3, 5, 7, 10, 14, 15 or 18.
     */
    val kind: Int
    /**
     * Slots may be null, so nullable casts such as first as Uri? return null for an empty slot
     * instead of throwing.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * Leaves all three slots null; marker is never read and only sets this overload apart from the
     * Byte one.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    private fun doNothing() {}

    private fun skip() {}

    override fun getContentUri(): Uri? = first as Uri?

    override fun requestPermission() {}

    /**
     * Content URI and link URI sit in first and third, and getDescription reads the
     * ClipDescription from second.
     */
    override fun getLinkUri(): Uri? = third as Uri?

    override fun transcode(resource: Resource, options: Options): Resource? {
        // The drawable picks the path. A BitmapDrawable is wrapped in a BitmapResource using the
        // pool in first and passed to second. An AnimatedDrawable goes to the transcoder in third.
        // Anything else, including null, gives null.
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (second as androidx.appcompat.app.i).d(
                BitmapResource.obtain(
                    drawable.bitmap, first as BitmapPool?
                ), options
            )
        }
        if (drawable is AnimatedDrawable) {
            return (third as AnimatedDrawableTranscoder).transcode(resource, options)
        }
        return null
    }

    override fun unwrap(): Any? = null

    /**
     * Checks that the caller is the saved host app.
     */
    suspend fun verifyHost(callingAppIds: CallingAppIds): Result<Unit> = runCatching {
        // Both lookups run before any check, and any exception in this block, including a failure
        // reading the saved host, comes back as a failed Result rather than being thrown.
        val savedHost = (third as ArbiterRepository).getSavedHost()
        val callerResult = (first as GetCallingAppInfoUseCase).invoke(callingAppIds)
        // The caller must have the saved host's package name. The public keys are compared
        // case-insensitively, but only when the caller is not this app's own package.
        callerResult.onSuccess { caller ->
            if (savedHost.packageName != caller.packageName) {
                throw HostIsNotMasterException(
                    "Package names mismatch! Saved host: " + savedHost.packageName + ", caller: " + caller.packageName
                )
            }
            if ((second as PackagesRepository).getPackageName() != caller.packageName &&
                !savedHost.pubKey.equals(caller.pubKey, ignoreCase = true)
            ) {
                error(
                    "Saved host public key differs from caller public key. Expected: " + savedHost.pubKey +
                            ", actual: " + caller.pubKey
                )
            }
        }
        // A failed caller lookup is rethrown with the calling ids attached, and runCatching turns
        // it into a failed Result.
        val failure = callerResult.exceptionOrNull()
        if (failure != null) {
            throw IllegalStateException("Could not get calling host app info: $callingAppIds", failure)
        }
    }

    @Throws(UcsException::class)
    fun getJws(): String {
        // All three parts must be non-empty. The token is first, second and third joined by dots,
        // so "a", "b" and "c" give "a.b.c".
        if (TextUtils.isEmpty(first as String?) || TextUtils.isEmpty(second as String?) ||
            TextUtils.isEmpty(third as String?)
        ) {
            throw UcsException(2001L, "get  AppAuthtication JWS is empty...")
        }
        return getSignContent() + "." + third as String
    }

    override fun getDescription(): ClipDescription? = second as ClipDescription?

    @Throws(UcsException::class)
    fun handleResponse(response: NetworkResponse, headers: RequestHeaders?) {
        // Needs a Context in second. On success it updates the store, saves ETag and
        // Last-Modified, stamps the query time and writes the body to a file. A 304 only refreshes
        // the query time and signals no change. Any other status is just logged.
        val context = second as Context
        if (response.isSuccessful) {
            KeyComponentStore.onUpdated(context, response.body)
            val responseHeaders = response.headers
            LogUcs.d("LocalCDNFile", "Update local meta data : ucscomponent")
            if (responseHeaders.containsKey("etag")) {
                LogUcs.d("LocalCDNFile", "Update local meta data -etag: ucscomponent")
                // Only the first value of each header is stored.
                SpUtil.putString("ETag_ucscomponent", responseHeaders["etag"]!![0], context)
            }
            if (responseHeaders.containsKey("last-modified")) {
                LogUcs.d("LocalCDNFile", "Update local meta data -last-modified: ucscomponent")
                SpUtil.putString("Last-Modified_ucscomponent", responseHeaders["last-modified"]!![0], context)
            }
            // The time is stamped before the file write, so it is saved even if the write below
            // fails.
            SpUtil.putLong("Last-Query-Time_ucscomponent_ucscomponent.jws", System.currentTimeMillis(), context)
            val builder: StringBuilder
            // On API 24 and above the file goes in device-protected storage, which is readable
            // before the user unlocks the device. Older versions use the app's normal files
            // directory.
            if (Build.VERSION.SDK_INT >= 24) {
                builder = StringBuilder()
                builder.append(context.createDeviceProtectedStorageContext().filesDir)
                builder.append("/ucscomponent.jws")
            } else {
                builder = StringBuilder()
                builder.append(context.applicationContext.filesDir)
                builder.append("/ucscomponent.jws")
            }
            val path = builder.toString()
            // The chosen path is saved too, so later readers can find the file without rebuilding
            // it.
            SpUtil.putString("ucscomponent.jws", path, context)
            val body = response.body
            try {
                // The body is written as UTF-8 bytes and replaces any earlier file at this path.
                // An IOException is logged and rethrown as UcsException 1011.
                FileOutputStream(File(path)).use { stream ->
                    stream.write(body.toByteArray(StandardCharsets.UTF_8))
                }
                return
            } catch (e: IOException) {
                LogUcs.e("KeyComponentLocalHandler", "Write file data failed : " + e.message)
                throw UcsException(1011L, "Write file data failed : " + e.message)
            }
        }
        // Reached only when the response was not successful.
        if (response.code == 304) {
            LogUcs.i("KeyComponentManger", "file data has not modified!")
            SpUtil.putLong("Last-Query-Time_ucscomponent_ucscomponent.jws", System.currentTimeMillis(), context)
            KeyComponentStore.onNotModified(context)
            return
        }
        LogUcs.i("KeyComponentManger", "file data update failed And statusCode = {0}", response.code)
    }

    /**
     * Synchronized so two downloads on one holder don't interleave requests and file writes. Needs
     * the network capability in first, a Context in second and the domain supplier in third.
     */
    @Synchronized
    @Throws(UcsException::class)
    fun downloadFile(forceDownload: Boolean, headers: RequestHeaders?) {
        LogUcs.i("KeyComponentManger", "start download C1 file from Service")
        try {
            val emptyHeaders = HashMap<String, String>()
            // A forced download sends an empty header map. Otherwise it sends the headers
            // RequestHeaders.fromContext builds from the Context.
            val requestHeaders = if (!forceDownload) RequestHeaders.fromContext(second as Context) else emptyHeaders
            val domain = (third as DomainSupplier).getDomain()
            LogUcs.i("KeyComponentManger", "updateFileFromCDN domain is {0}", domain)
            val request = NetworkRequest(domain, requestHeaders)
            handleResponse((first as NetworkCapability).get(request), headers)
            LogUcs.i("KeyComponentManger", "updateFileFromCDN OK")
        } catch (e: IOException) {
            // An IOException from the request is reported and rethrown as error 1010.
            val message = "Update file data get IOException\uff0cexception: " + e.message
            throw ErrorReporter.report("KeyComponentManger", message, arrayOf<Any>(), 1010L, message)
        }
    }

    @Throws(UcsException::class)
    fun getSignContent(): String {
        // first and second must be non-empty and are joined by a dot; getJws uses this as its
        // first two segments.
        if (TextUtils.isEmpty(first as String?) || TextUtils.isEmpty(second as String?)) {
            throw UcsException(2001L, "Get AppAuthtication signStr error")
        }
        return (first as String) + "." + second as String
    }

    fun buildBackendContext(): BackendContext {
        // Gaps are collected so one exception names every missing field, so both null gives
        // "Missing required properties: backendName priority". second may stay null.
        var missing = if (first == null) " backendName" else ""
        if (third == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BackendContext(first as String, second as ByteArray?, third as Priority)
    }

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        // Kind 1 decodes the buffer in second after ByteBuffers.rewind. Kind 2 resets the stream
        // reached through second first. Every other kind decodes the file descriptor reached
        // through third.
        return when (kind) {
            1 -> {
                val buffer = ByteBuffers.rewind(second as ByteBuffer)
                BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
            }
            2 -> {
                val stream = (second as com.bumptech.glide.load.data.i).c as BufferedImageStream
                stream.reset()
                BitmapFactory.decodeStream(stream, null, options)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (third as com.bumptech.glide.load.data.i).e().fileDescriptor, null, options
            )
        }
    }

    @Throws(IOException::class)
    fun encode(value: Any, stream: ByteArrayOutputStream) {
        // first maps classes to encoders. Lookup uses the exact runtime class, so a subclass
        // without its own entry raises EncodingException.
        val encoders = first as HashMap<*, *>
        val context = EncoderContext(stream, encoders, second as HashMap<*, *>, third as ObjectEncoder)
        val encoder: Encoder? = encoders[value.javaClass] as ObjectEncoder?
        if (encoder == null) {
            throw EncodingException("No encoder for " + value.javaClass)
        }
        encoder.encode(value, context)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        // Kinds 1 and 2 hand the whole parser list to ImageTypes.getType. Other kinds try the
        // parsers one by one and return the first result that is not UNKNOWN, so list order sets
        // priority.
        when (kind) {
            1 -> return ImageTypes.getType(first as List<HeaderParser>, ByteBuffers.rewind(second as ByteBuffer))
            2 -> {
                val parsers = first as List<HeaderParser>
                val stream = (second as com.bumptech.glide.load.data.i).c as BufferedImageStream
                stream.reset()
                return ImageTypes.getType(parsers, stream, third as qb0)
            }
            else -> {
                val parsers = first as List<HeaderParser>
                val rewinder = third as com.bumptech.glide.load.data.i
                val arrayPool = second as qb0
                val count = parsers.size
                for (index in 0 until count) {
                    val parser = parsers[index]
                    var stream: BufferedImageStream? = null
                    val type: ImageType
                    try {
                        // Each parser gets a fresh stream over the descriptor. The finally block
                        // releases it and calls rewinder.e() again even when getType throws.
                        stream = BufferedImageStream(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        type = parser.getType(stream)
                    } finally {
                        stream?.release()
                        rewinder.e()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                // An empty parser list, or every parser returning UNKNOWN, ends here.
                return ImageType.UNKNOWN
            }
        }
    }

    fun measureWidget(strategy: Int, measurer: Measurer, widget: Widget): Boolean {
        // Needs a Measure in second. The same Measure is reused for every widget, so each field is
        // overwritten before measuring.
        val measure = second as Measure
        val behaviors = widget.dimensionBehaviors
        val defaults = widget.matchConstraintDefaults
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        // Reset here so the previous widget's request doesn't carry over.
        measure.needsSolverPass = false
        measure.strategy = strategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalUsesRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUsesRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // Behavior 3 with a positive ratio and default 4 is sent as behavior 1. For example,
        // horizontal behavior 3, ratio 1.5 and defaults[0] = 4 reach the measurer as behavior 1.
        if (horizontalUsesRatio && defaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUsesRatio && defaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        // Width, height and baseline results are copied back onto the widget.
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // Strategy goes back to 0 so the next reuse doesn't inherit it.
        measure.strategy = 0
        return measure.needsSolverPass
    }

    fun setBackendName(backendName: String?) {
        // Null is rejected here rather than surfacing later in buildBackendContext.
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    fun resizeAndLayout(container: WidgetContainer, measureFlags: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // The size is set while both minimums are 0. They are then restored, with negatives
        // clamped, so a minWidth of -5 comes back as 0.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        // Layout runs on the container in third, not on the argument, after measureFlags is stored
        // on it.
        val root = third as WidgetContainer
        root.measureFlags = measureFlags
        root.layout()
    }

    @Suppress("UNCHECKED_CAST")
    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        val widgets = first as ArrayList<Widget>
        // The list in first is rebuilt on every call from children with behavior 3 in either
        // direction.
        widgets.clear()
        val count = container.children.size
        for (index in 0 until count) {
            val widget = container.children[index] as Widget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget)
            }
        }
        container.measureState.invalidated = true
    }

    /**
     * Slots are stored as given with no checks, so callers must match the layout the target method
     * casts to.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(context: Context, parcel: VersionInfoParcel) {
        kind = 10
        first = context
        second = context.packageName
        third = parcel.b
    }

    constructor(context: Context?, name: String?, logger: Logger) {
        kind = 7
        first = context
        second = name
        third = logger
    }

    /**
     * Slot order matches verifyHost: caller lookup, packages repository, saved-host repository.
     */
    constructor(
        getCallingAppInfoUseCase: GetCallingAppInfoUseCase?,
        packagesRepository: PackagesRepository,
        arbiterRepository: ArbiterRepository
    ) {
        kind = 18
        first = getCallingAppInfoUseCase
        second = packagesRepository
        third = arbiterRepository
    }

    /**
     * All three are sized size, and a negative size makes the array creation throw.
     */
    constructor(size: Int) {
        kind = 14
        first = LongArray(size)
        second = BitSet(size)
        third = LongArray(size)
    }

    /**
     * The runnable goes in first. second and third start as an empty CopyOnWriteArrayList and an
     * empty HashMap.
     */
    constructor(runnable: Runnable?) {
        kind = 5
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = runnable
    }

    /**
     * Layout for the widget methods: the match-constraint list, the reused Measure and the root
     * container.
     */
    constructor(container: WidgetContainer?) {
        kind = 15
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    /**
     * Unlike kinds 2 and 3, nothing is null-checked.
     */
    constructor(buffer: ByteBuffer?, parsers: ArrayList<*>?, arrayPool: qb0?) {
        kind = 1
        second = buffer
        first = parsers
        third = arrayPool
    }

    constructor(source: StreamSource?, parsers: ArrayList<*>?, arrayPool: qb0?) {
        kind = 2
        // Null arguments fail here, before the remaining slots are set.
        Checks.notNull(arrayPool, "Argument must not be null")
        third = arrayPool
        Checks.notNull(parsers, "Argument must not be null")
        first = parsers
        second = com.bumptech.glide.load.data.i(source, arrayPool)
    }

    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, arrayPool: qb0?) {
        kind = 3
        Checks.notNull(arrayPool, "Argument must not be null")
        // arrayPool goes in second and the descriptor's wrapper in third, the reverse of kind 2,
        // which matches the fallback branches of decodeBitmap and getImageType.
        second = arrayPool
        Checks.notNull(parsers, "Argument must not be null")
        first = parsers
        third = com.bumptech.glide.load.data.i(descriptor)
    }

    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        // Kind 19 sets only third. Every other kind points first and second at the same immutable
        // empty list and leaves third null.
        when (kind) {
            19 -> third = StatusType.UNKNOWN
            else -> {
                first = Collections.EMPTY_LIST
                second = first
            }
        }
    }
}
