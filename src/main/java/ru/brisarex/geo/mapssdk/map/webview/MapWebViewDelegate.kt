/*
 * Implements a map view on top of the WebView-based MapWebView. Each public map call becomes a
 * JavaScript "controller." command string that is passed to runJsCommand, and events from the
 * WebViewEventBus are fed back to Kotlin callers. Image and JSON work for markers, clusters,
 * sources and layers runs in asyncRunner's body; onComplete then sends the encoded result, and
 * onError reports failures to both errorDispatcher and logger. Incoming events go through
 * onMapEvent, which caches the latest move, zoom and rotate events for the getters, replays stored
 * collections once the map is ready, and fans each event out to externalListeners keyed by
 * MapEventListener. onCreate must run before touches arrive, since it builds the gesture detector
 * and subscribes onMapEvent; onDestroy shuts the runner down.
 */
package ru.brisarex.geo.mapssdk.map.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import callback.JsCallbackNone
import com.squareup.moshi.Types
import command.JsCommand
import command.JsMarkerImage
import command.PaddingJsCommand
import command.ZoomInJsCommand
import command.ZoomJsCommand
import command.ZoomOutJsCommand
import concurrent.AsyncRunner
import config.MapDefaults
import config.UrlResolver
import converter.ByteArrayToBase64Converter
import converter.ImageConverter
import delegate.MapViewDelegate
import errors.ErrorDispatcher
import event.ClusterClickEvent
import event.MapClickEvent
import event.MapLongClickEvent
import event.MapReadyEvent
import event.MapViewEvent
import event.MarkerClickEvent
import event.MoveEndEvent
import event.MoveEvent
import event.MoveStartEvent
import event.PaddingEvent
import event.ReadyEvent
import event.ResourcesLoadedEvent
import event.RotateEndEvent
import event.RotateEvent
import event.RotateStartEvent
import event.ZoomEndEvent
import event.ZoomEvent
import event.ZoomStartEvent
import eventbus.WebViewEventBus
import logging.MapLogger
import model.Alignment
import model.AssetImage
import model.BitmapImage
import model.CameraOptions
import model.Cluster
import model.ImageAsset
import model.LatLon
import model.MapBounds
import model.MapEventData
import model.MapLocation
import model.MapStyle
import model.Marker
import model.ResourceImage
import model.ScreenPoint
import serialization.MarkersToJsonConverter
import sources.AssetDataSource
import sources.MapDataSource
import sources.MapLayer

/**
 * The class declares only constructors that take extra dependencies, not the standard view
 * constructors, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class MapWebViewDelegate : MapWebView, MapViewDelegate {

    /**
     * Created in onCreate and read in onTouchEvent, so a touch delivered before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var detector: GestureDetector

    /**
     * Holds the last location sent to JavaScript; setCurrentLocation compares against it with
     * equals and skips sending when the new location is equal.
     */
    private var currentLocation: MapLocation? = null

    /**
     * Cached so that followLocation sends a JavaScript command only when the value actually
     * changes.
     */
    private var isFollowLocation: Boolean = false

    /**
     * Cached so that followBearing sends a JavaScript command only when the value actually
     * changes.
     */
    private var isFollowBearing: Boolean = false

    /**
     * Set to true by the first ResourcesLoadedEvent and never reset here; onMapEvent replays
     * stored items on MapReadyEvent only after this flag is true.
     */
    private var allResourcesLoaded: Boolean = false

    /**
     * Only setMyPositionIcon sets this, to true; nothing in this class sets it back to false, and
     * setCurrentLocationHidden does not touch it.
     */
    private var myPositionVisible: Boolean = false

    /**
     * Records the last requested state for isZoomRotateEnabled; it is updated before the command
     * is sent, so it reflects the request rather than a confirmed state.
     */
    private var _isZoomRotateEnabled = true

    /**
     * Records the last requested state for isDragPanEnabled, updated before the JavaScript command
     * is sent.
     */
    private var _isDragPanEnabled = true

    /**
     * Stored so they can be sent again when a MapReadyEvent arrives after resources have loaded.
     */
    private val mapDataSources = mutableListOf<MapDataSource>()
    private val mapLayers = mutableListOf<MapLayer>()
    /**
     * addCluster appends here and removeCluster removes every entry with a matching id; onMapEvent
     * replays the list.
     */
    private val clusters = mutableListOf<Cluster>()
    /**
     * Replaced with a copy on each move, zoom or rotate event; the getters read from it, and each
     * field stays null until the first event of its kind arrives.
     */
    private var lastEventsHolder = LastMapEventsHolder()

    /**
     * Starts at the default style from MapDefaults, so assigning that same style sends nothing.
     * Any other value is stored and sent through changeStyle, with its url placed inside single
     * quotes.
     */
    private var currentStyle: MapStyle = MapDefaults.config.style
        set(value) {
            if (value == field) return
            field = value
            runJsCommand(
                JsCommand(
                    methodName = "controller.changeStyle('${value.url}');",
                    jsCallback = JsCallbackNone(0),
                    jsCallbackWithResult = null
                )
            )
        }

    /**
     * Fallback for getZoom until the first ZoomEvent arrives.
     */
    private val startZoomLvl: Double = MapDefaults.config.zoom

    /**
     * Returned by getCurrentLocationMarkerColor and resent by setMyPositionIcon;
     * setCurrentLocationBaseColorHex compares against it so that an equal value is not sent again.
     */
    private var currentLocationBaseColorHex = "#2688EB"

    /**
     * Holds at most one callback per MapEventListener key; setting a listener for a key replaces
     * the previous one, and onMapEvent calls every value for every event.
     */
    private val externalListeners = mutableMapOf<MapEventListener, (MapViewEvent) -> Unit>()

    /**
     * All lateinit dependencies are assigned in both constructors, so they are set before any
     * other method can run.
     */
    private lateinit var webViewEventBus: WebViewEventBus
    private lateinit var asyncRunner: AsyncRunner
    private lateinit var imageConverter: ImageConverter
    private lateinit var errorDispatcher: ErrorDispatcher
    private lateinit var propertiesMapAdapter: JsonPropertiesMapAdapter
    private lateinit var sourcesAndLayersAdapter: SourcesAndLayersAdapter
    private lateinit var markersToJsonConverter: MarkersToJsonConverter
    private lateinit var logger: MapLogger
    private lateinit var jsResultsConverter: JsResultsConverter
    private lateinit var byteArrayToBase64Converter: ByteArrayToBase64Converter

    /**
     * Stores the injected collaborators; urlResolver is used only by the superclass constructor
     * and is not kept here.
     */
    constructor(
        context: Context,
        webViewEventBus: WebViewEventBus,
        asyncRunner: AsyncRunner,
        imageConverter: ImageConverter,
        errorDispatcher: ErrorDispatcher,
        propertiesMapAdapter: JsonPropertiesMapAdapter,
        sourcesAndLayersAdapter: SourcesAndLayersAdapter,
        logger: MapLogger,
        urlResolver: UrlResolver,
        markersToJsonConverter: MarkersToJsonConverter,
        jsResultsConverter: JsResultsConverter,
        byteArrayToBase64Converter: ByteArrayToBase64Converter
    ) : super(context, urlResolver) {
        this.webViewEventBus = webViewEventBus
        this.asyncRunner = asyncRunner
        this.imageConverter = imageConverter
        this.errorDispatcher = errorDispatcher
        this.propertiesMapAdapter = propertiesMapAdapter
        this.sourcesAndLayersAdapter = sourcesAndLayersAdapter
        this.logger = logger
        this.markersToJsonConverter = markersToJsonConverter
        this.jsResultsConverter = jsResultsConverter
        this.byteArrayToBase64Converter = byteArrayToBase64Converter
    }

    /**
     * Same as the other constructor but forwards layout attributes to the superclass; both
     * constructors assign the same set of fields.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        webViewEventBus: WebViewEventBus,
        asyncRunner: AsyncRunner,
        imageConverter: ImageConverter,
        errorDispatcher: ErrorDispatcher,
        propertiesMapAdapter: JsonPropertiesMapAdapter,
        sourcesAndLayersAdapter: SourcesAndLayersAdapter,
        logger: MapLogger,
        urlResolver: UrlResolver,
        markersToJsonConverter: MarkersToJsonConverter,
        jsResultsConverter: JsResultsConverter,
        byteArrayToBase64Converter: ByteArrayToBase64Converter
    ) : super(context, attrs, urlResolver) {

        this.webViewEventBus = webViewEventBus
        this.asyncRunner = asyncRunner
        this.imageConverter = imageConverter
        this.errorDispatcher = errorDispatcher
        this.propertiesMapAdapter = propertiesMapAdapter
        this.sourcesAndLayersAdapter = sourcesAndLayersAdapter
        this.markersToJsonConverter = markersToJsonConverter
        this.logger = logger
        this.jsResultsConverter = jsResultsConverter
        this.byteArrayToBase64Converter = byteArrayToBase64Converter
    }

    /**
     * Order matters: initialize receives the ready callback first, then onMapEvent is subscribed
     * so cached state and replays start working, then the long-press detector is created for
     * onTouchEvent.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(onMapReady: () -> Unit) {
        initialize(onMapReady)
        isLongClickable = true
        webViewEventBus.subscribe(::onMapEvent)

        // Density converts touch pixels to density-independent units. For example, a long press at
        // x = 300 px on a 2.0 density screen is sent as 150.0.
        val ratioDipToPx: Float = context.resources.displayMetrics.density

        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                runJsCommand(
                    JsCommand(
                        methodName = "controller.longTap(" +
                                "[${e.x.toDouble() / ratioDipToPx},${e.y.toDouble() / ratioDipToPx}]);",
                        jsCallback = JsCallbackNone(1),
                        jsCallbackWithResult = null
                    )
                )
            }
        })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The runner is shut down before the superclass teardown runs.
     */
    override fun onDestroy() {
        asyncRunner.shutdown()
        super.onDestroy()
    }

    /**
     * The gesture detector sees each event first; only when it reports the event as consumed is
     * the WebView's own touch handling skipped.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (detector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Dispatches on the image type to the matching private overload. An image that is not a
     * ResourceImage, BitmapImage or AssetImage is ignored without any error.
     */
    fun addMarker(marker: Marker) {
        val image = marker.image
        val alignment = marker.alignment
        val coordinates = marker.coordinates
        val id = marker.id

        if (image is ResourceImage) {
            addMarker(id, coordinates, image.resId, alignment)
            return
        }
        if (image is BitmapImage) {
            addMarker(id, coordinates, image.bitmap, alignment)
            return
        }
        if (image is AssetImage) {
            addMarker(id, coordinates, image.asset, alignment)
            return
        }
    }

    /**
     * Converts the asset on the runner. On completion it registers the encoded image with
     * schemeHandler, and it sends the marker command only when that call returns a non-null
     * handle, whose Int value goes into the command.
     */
    private fun addMarker(id: String, coordinates: MapLocation, imageAsset: ImageAsset, alignment: Alignment) {
        asyncRunner.execute(
            body = {
                imageConverter.fromAsset(
                    asset = imageAsset,
                    id = id,
                    alignment = alignment
                )
            },
            onComplete = {
                val handle = schemeHandler.addMarker(id, it.encoded)
                if (handle != null) {
                    runJsCommand(
                        JsCommand(
                            coordinates = coordinates,
                            markerAnchor = it,
                            height = handle.toInt()
                        )
                    )
                }
            },
            onError = {
                errorDispatcher.exception("MapWebViewDelegate: failed to load asset ${imageAsset.name}", it)
                logger.logError("MapWebViewDelegate: failed to load asset ${imageAsset.name}", it)
            }
        )
    }

    /**
     * Computes the size in display-independent units from the system density, not the view's
     * context. For example, a 100 px wide bitmap at density 3.0 gives 33.33, which toInt truncates
     * to 33. The bitmap itself is passed on as the encoded image.
     */
    private fun addMarker(id: String, coordinates: MapLocation, bitmap: Bitmap, alignment: Alignment) {
        asyncRunner.execute(
            body = {
                val pixelDensity = Resources.getSystem().displayMetrics.density
                JsMarkerImage(
                    id = id,
                    width = (bitmap.width / pixelDensity).toInt(),
                    height = (bitmap.height / pixelDensity).toInt(),
                    alignment = alignment,
                    encoded = bitmap
                )
            },
            onComplete = {
                val handle = schemeHandler.addMarker(id, it.encoded)
                if (handle != null) {
                    runJsCommand(
                        JsCommand(
                            coordinates = coordinates,
                            markerAnchor = it,
                            height = handle.toInt()
                        )
                    )
                }
            },
            onError = {
                errorDispatcher.exception("", it)
                logger.logError("", it)
            }
        )
    }

    /**
     * Same flow as the asset overload, but the image is loaded from an Android resource id.
     */
    private fun addMarker(id: String, coordinates: MapLocation, imageResId: Int, alignment: Alignment) {
        asyncRunner.execute(
            body = {
                imageConverter.fromResource(
                    resId = imageResId,
                    id = id,
                    alignment = alignment
                )
            },
            onComplete = {
                val handle = schemeHandler.addMarker(id, it.encoded)
                if (handle != null) {
                    runJsCommand(
                        JsCommand(
                            coordinates = coordinates,
                            markerAnchor = it,
                            height = handle.toInt()
                        )
                    )
                }
            },
            onError = {
                errorDispatcher.exception("MapWebViewDelegate: failed to load asset $imageResId", it)
                logger.logError("MapWebViewDelegate: failed to load asset $imageResId", it)
            }
        )
    }

    /**
     * Builds one Base64 payload for the whole cluster on the runner, then calls
     * controller.addCluster with the payload, id, radius and colours. Any failure during the build
     * goes to onError, so no addCluster command is sent for that cluster.
     */
    private fun addClusterToMap(cluster: Cluster) {
        asyncRunner.execute(
            body = {
                val markers = cluster.markers
                val adapter = schemeHandler
                val jsonAdapter = markersToJsonConverter.moshi.adapter<List<JsonMarker>>(
                    Types.newParameterizedType(List::class.java, JsonMarker::class.java)
                )
                val jsonMarkersString = markers.map {
                    val image = it.image
                    // Every marker in a cluster must use an AssetImage; a single marker with
                    // another image type throws and cancels the whole cluster.
                    if (image !is AssetImage) {
                        throw IllegalArgumentException()
                    }
                    // Each converted image is registered with schemeHandler, and the returned name
                    // is stringified, so a null result becomes the text "null".
                    markersToJsonConverter.imageConverter.fromAsset(image.asset, it.id, it.alignment).let { converted ->
                        val name = adapter.addMarker(converted.id, converted.encoded)
                        // Coordinates are written in lon, lat order as strings. The serialized
                        // list is encoded as UTF-8 and then Base64 with NO_WRAP, so the result has
                        // no line breaks and can sit inside a single-quoted JavaScript literal.
                        JsonMarker(
                            id = converted.id,
                            name = name.toString(),
                            coordinates = arrayOf(
                                it.coordinates.lon.toString(),
                                it.coordinates.lat.toString()
                            ),
                            width = converted.width,
                            height = converted.height,
                            alignmentX = converted.alignment.x,
                            alignmentY = converted.alignment.y
                        )
                    }
                }
                Base64.encodeToString(
                    jsonAdapter.toJson(jsonMarkersString).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
            },
            onComplete = {
                runJsCommand(
                    JsCommand(
                        methodName = "controller.addCluster(" +
                                "'${it}', " +
                                "'${cluster.id}', " +
                                "${cluster.radius}, " +
                                "'${cluster.fillColor}', " +
                                "'${cluster.strokeColor}');",
                        jsCallback = JsCallbackNone(1),
                        jsCallbackWithResult = null
                    )
                )
            },
            onError = {
                errorDispatcher.exception("Failed to add marker on cluster when adding cluster to map", it)
                logger.logError("Failed to add marker on cluster when adding cluster to map", it)
            }
        )
    }

    private fun addMapDataSourceToMap(
        mapDataSource: MapDataSource,
        onSourceAdded: (MapDataSource) -> Unit = {}
    ) {
        if (mapDataSource is AssetDataSource) {
            TODO()
        }
    }

    private fun addLayerToMap(layer: MapLayer) {
        TODO()
    }

    /**
     * Removing a key that has no listener does nothing.
     */
    private fun removeListener(listener: MapEventListener) {
        externalListeners.remove(listener)
    }

    /**
     * Central handler for every event from the bus. It updates the cached events, tracks resource
     * loading, replays stored items when the map becomes ready, and then notifies the external
     * listeners.
     */
    @SuppressLint("NewApi")
    private fun onMapEvent(mapViewEvent: MapViewEvent) {
        // Only move, zoom and rotate events change the cache; any other event keeps the same
        // holder instance.
        lastEventsHolder = when (mapViewEvent) {
            is MoveEvent -> lastEventsHolder.copy(move = mapViewEvent)
            is ZoomEvent -> lastEventsHolder.copy(zoom = mapViewEvent)
            is RotateEvent -> lastEventsHolder.copy(rotate = mapViewEvent)
            else -> lastEventsHolder
        }
        // Replay happens only for a MapReadyEvent that follows a ResourcesLoadedEvent, and only
        // when sources and layers are both non-empty or clusters are non-empty. For example, one
        // stored cluster with no sources triggers a replay, while sources with no layers and no
        // clusters trigger none.
        if (mapViewEvent is ResourcesLoadedEvent) {
            allResourcesLoaded = true
        } else if (
            allResourcesLoaded
            && mapViewEvent is MapReadyEvent
            && ((mapLayers.isNotEmpty() && mapDataSources.isNotEmpty()) || clusters.isNotEmpty())
        ) {
            mapDataSources.forEach {
                addMapDataSourceToMap(it)
            }
            mapLayers.forEach {
                addLayerToMap(it)
            }
            clusters.forEach {
                addClusterToMap(it)
            }
        }
        // Iterating a copy lets a listener add or remove entries in externalListeners during
        // dispatch without a ConcurrentModificationException. Every event reaches the listeners,
        // including ResourcesLoadedEvent and MapReadyEvent.
        externalListeners.values.toList().forEach {
            it(mapViewEvent)
        }
    }

    /**
     * An equal colour is a no-op; otherwise the colour is stored and sent through the
     * single-string JsCommand constructor.
     */
    private fun setCurrentLocationBaseColorHex(baseColorHex: String) {
        if (currentLocationBaseColorHex == baseColorHex) return
        currentLocationBaseColorHex = baseColorHex
        runJsCommand(
            JsCommand(baseColorHex)
        )
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * The cluster is stored before it is sent, so a later MapReadyEvent replays it and
     * removeCluster can find its markers.
     */
    override fun addCluster(cluster: Cluster) {
        clusters.add(cluster)
        addClusterToMap(cluster)
    }

    @Suppress("unused")
    fun addMapDataSource(
        mapDataSource: MapDataSource
    ) = addMapDataSourceToMap(mapDataSource) {
        mapDataSources.add(it)
    }


    @Suppress("unused")
    fun addLayer(layer: MapLayer) {
        TODO()
    }

    /**
     * Both lists go through the same adapter, then UTF-8 and Base64 NO_WRAP, and are sent together
     * in one command. They are not added to mapDataSources or mapLayers, so onMapEvent does not
     * replay them.
     */
    fun addSourcesAndLayers(sources: List<MapDataSource>, layers: List<MapLayer>) {
        asyncRunner.execute(
            body = {
                val sourcesData = sourcesAndLayersAdapter.toJson(sources).toByteArray(Charsets.UTF_8)
                    .let { Base64.encodeToString(it, Base64.NO_WRAP) }
                val layersJson = sourcesAndLayersAdapter.toJson(layers).toByteArray(Charsets.UTF_8)
                    .let { Base64.encodeToString(it, Base64.NO_WRAP) }
                AddSourcesAndLayersAsyncResult(
                    sources = sourcesData,
                    layers = layersJson
                )
            },
            onComplete = { asyncResult ->
                runJsCommand(
                    JsCommand(
                        methodName = "controller.addSourcesAndLayers('${asyncResult.sources}', '${asyncResult.layers}');",
                        jsCallback = JsCallbackNone(0),
                        jsCallbackWithResult = null
                    )
                )
            },
            onError = {
                errorDispatcher.exception("Failed to add sources and layers", it)
                logger.logError("Failed to add sources and layers", it)
            }
        )
    }

    /**
     * Each marker is handled by addMarker and gets its own asynchronous job.
     */
    @SuppressLint("NewApi")
    fun addMarkers(markers: List<Marker>) {
        markers.forEach(::addMarker)
    }

    @Suppress("unused")
    fun changeStyle(style: MapStyle) {
        currentStyle = style
    }

    /**
     * Unlike followLocation, this sends the command even when the value has not changed.
     */
    @Suppress("unused")
    override fun enableZoomRotate(isEnabled: Boolean) {
        _isZoomRotateEnabled = isEnabled
        runJsCommand(
            JsCommand(
                methodName = "controller.enableZoomRotate($isEnabled);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Builds the corner pair as [west, south] and [east, north] in lon, lat order. For example, NW
     * (lat 56, lon 37) and SE (lat 55, lon 38) become [[37, 55],[38, 56]].
     */
    override fun fitBounds(northWest: LatLon, southEast: LatLon, animated: Boolean) {
        runJsCommand(
            JsCommand(
                methodName = "controller.fitBounds(" +
                        "[" +
                        "[${northWest.lon}, ${southEast.lat}]," +
                        "[${southEast.lon}, ${northWest.lat}]" +
                        "], $animated);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Stores the requested state and always sends it, even when it has not changed.
     */
    @Suppress("unused")
    fun enableDragPan(isEnabled: Boolean) {
        _isDragPanEnabled = isEnabled
        runJsCommand(
            JsCommand(
                methodName = "controller.enableDragPan($isEnabled);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Uses the JsCommand overload that takes coordinates, the animation flag, an optional Int and
     * camera options; animationTime is passed as that Int argument.
     */
    fun flyTo(latLon: LatLon, animated: Boolean, animationTime: Int?, cameraOptions: CameraOptions) {
        runJsCommand(
            JsCommand(
                coordinates = latLon,
                animated = animated,
                zoom = animationTime,
                cameraOptions = cameraOptions
            )
        )
    }

    /**
     * Only a change in the value is sent to JavaScript.
     */
    override fun followBearing(isFollowBearing: Boolean) {
        if (this.isFollowBearing == isFollowBearing) return
        this.isFollowBearing = isFollowBearing
        runJsCommand(
            JsCommand(
                methodName = "controller.setFollowBearing($isFollowBearing);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Only a change in the value is sent to JavaScript.
     */
    override fun followLocation(isFollowLocation: Boolean) {
        if (this.isFollowLocation == isFollowLocation) return
        this.isFollowLocation = isFollowLocation
        runJsCommand(
            JsCommand(
                methodName = "controller.setFollowLocation($isFollowLocation);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Returns the rotation from the last RotateEvent, or null if none has arrived yet.
     */
    @Suppress("unused")
    fun getBearing(): Double? {
        return lastEventsHolder.rotate?.rotation
    }

    /**
     * Rebuilds a LatLon from the last MoveEvent's lat and lon, or returns null before the first
     * move.
     */
    @Suppress("unused")
    fun getCenterCoordinates(): LatLon? {
        return lastEventsHolder.move?.run { LatLon(this.lat, this.lon) }
    }

    /**
     * The answer arrives asynchronously through jsCallbackWithResult. onResult runs only when the
     * converter yields a non-null result, and it receives the original point together with the
     * converted location.
     */
    @Suppress("unused")
    fun getCoordinates(
        point: ScreenPoint,
        onResult: (convertedPoint: ScreenPoint, coordinates: MapLocation) -> Unit
    ) {
        runJsCommand(
            JsCommand(
                methodName = "controller.getCoordinates([${point.x},${point.y}]);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = {
                    val resultObject = jsResultsConverter.convertToJsResultGetCoordinates(it)
                    if (resultObject != null) {
                        onResult(
                            point,
                            MapLocation(resultObject.lat, resultObject.lon)
                        )
                    }
                }
            )
        )
    }

    /**
     * Returns the cached colour, which may not have been sent yet if setMyPositionIcon was never
     * called.
     */
    @Suppress("unused")
    fun getCurrentLocationMarkerColor(): String {
        return currentLocationBaseColorHex
    }

    /**
     * Returns the bounds from the last MoveEvent, or null before the first move.
     */
    @Suppress("unused")
    fun getMapBounds(): MapBounds? {
        return lastEventsHolder.move?.bounds
    }

    /**
     * Returns the scale from the last ZoomEvent, or null before the first zoom.
     */
    fun getMapScale(): Double? {
        return lastEventsHolder.zoom?.scale
    }

    /**
     * Sends the point in lon, lat order. onResult runs only when the converter parses a non-null
     * screen location, and it receives the original latLon.
     */
    @Suppress("unused")
    fun getScreenCoordinates(
        latLon: LatLon,
        onResult: (convertedLocation: LatLon, screenLocation: ScreenPoint) -> Unit
    ) {
        runJsCommand(
            JsCommand(
                methodName = "controller.getScreenCoordinates(" +
                        "[${latLon.lon},${latLon.lat}]);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = {
                    val screenLocation = jsResultsConverter.convertToJsResultScreenLocation(it)
                    if (screenLocation != null) {
                        onResult(
                            latLon,
                            ScreenPoint(screenLocation.x, screenLocation.y)
                        )
                    }
                }
            )
        )
    }

    /**
     * Before any ZoomEvent arrives, this returns the default start zoom from MapDefaults.
     */
    fun getZoom(): Double {
        return lastEventsHolder.zoom?.zoom ?: startZoomLvl
    }

    /**
     * The marker id is inserted as-is between single quotes, so it is expected to contain no quote
     * characters.
     */
    @Suppress("unused")
    fun hidePopUp(markerId: String) {
        runJsCommand(
            JsCommand(
                methodName = "controller.hidePopup('$markerId');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Reports the last requested drag-pan state.
     */
    @Suppress("unused")
    fun isDragPanEnabled(): Boolean {
        return _isDragPanEnabled
    }

    /**
     * Becomes true after setMyPositionIcon and stays true.
     */
    @Suppress("unused")
    fun isMyPositionVisible(): Boolean {
        return myPositionVisible
    }

    /**
     * Reports the last requested zoom-rotate state.
     */
    @Suppress("unused")
    override fun isZoomRotateEnabled(): Boolean {
        return _isZoomRotateEnabled
    }

    /**
     * Sends the target in lon, lat order, with the animation flag and duration passed through
     * unchanged.
     */
    @Suppress("unused")
    fun moveMarker(id: String, location: MapLocation, animated: Boolean, duration: Double) {
        runJsCommand(
            JsCommand(
                methodName = "controller.moveMarker('$id', " + "" +
                        "[${location.lon}, ${location.lat}], $animated, $duration);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Clears the markers in JavaScript and then releases every image held by schemeHandler; the
     * stored clusters list is left unchanged.
     */
    @Suppress("unused")
    fun removeAllMarkers() {
        runJsCommand(
            JsCommand(
                methodName = "controller.removeAllMarkers();",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
        schemeHandler.removeAll()
    }

    /**
     * The marker images of matching clusters are released before the clusters are dropped from the
     * list, because their marker ids are not reachable after removal. Every stored cluster with
     * this id is affected.
     */
    fun removeCluster(id: String) {
        runJsCommand(
            JsCommand(
                methodName = "controller.removeCluster('${id}');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
        clusters.filter { it.id == id }
            .forEach { cluster -> cluster.markers.forEach { schemeHandler.removeMarker(it.id) } }

        clusters.removeAll { it.id == id }
    }

    /**
     * Removes the cluster-click callback; other listeners keep receiving events.
     */
    @Suppress("unused")
    fun removeClusterClickListener() {
        removeListener(MapEventListener.ClusterClick)
    }

    @Suppress("unused")
    fun removeLayer(layerId: String) {
        mapLayers.removeAll { TODO() }
        runJsCommand(
            JsCommand(
                methodName = "controller.removeLayer('$layerId');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Removes the map-click callback.
     */
    @Suppress("unused")
    fun removeMapClickListener() {
        removeListener(MapEventListener.MapClick)
    }

    /**
     * Removes the callback set by setMapCommonEventsListener.
     */
    fun removeMapCommonEventsListener() {
        removeListener(MapEventListener.CommonEventListener)
    }

    /**
     * Removes the long-click callback.
     */
    fun removeMapLongClickListener() {
        removeListener(MapEventListener.MapLongClick)
    }

    /**
     * Removes the marker in JavaScript and then releases its image from schemeHandler.
     */
    @Suppress("unused")
    fun removeMarker(id: String) {
        runJsCommand(
            JsCommand(
                methodName = "controller.removeMarker('${id}');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )

        schemeHandler.removeMarker(id)
    }

    /**
     * Removes the marker-click callback.
     */
    @Suppress("unused")
    fun removeMarkerClickListener() {
        removeListener(MapEventListener.MarkerClick)
    }

    /**
     * Removes the move callback.
     */
    @Suppress("unused")
    fun removeOnMapMoveListener() {
        removeListener(MapEventListener.MapMove)
    }

    fun removeSource(sourceId: String) {
        val layersToRemove = mapLayers.filter { TODO() }
        layersToRemove.map { TODO() }.forEach {
            removeLayer(it)
        }
        mapDataSources.removeAll { TODO() }
        runJsCommand(
            JsCommand(
                methodName = "controller.removeSource('$sourceId');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Removes the zoom-changed callback.
     */
    @Suppress("unused")
    fun removeZoomChangedListener() {
        removeListener(MapEventListener.Zoom)
    }

    /**
     * Reorders the location into a LatLon and passes its own zoom as the camera zoom; the Int
     * argument is null.
     */
    fun setCenter(mapLocation: MapLocation, animated: Boolean) {
        runJsCommand(
            JsCommand(
                coordinates = LatLon(mapLocation.lat, mapLocation.lon),
                animated = animated,
                zoom = null,
                cameraOptions = CameraOptions(zoom = mapLocation.zoom)
            )
        )
    }

    /**
     * Like setCenter, but it also passes the explicit zoom as viewZoom alongside the location's
     * own zoom.
     */
    fun setCenterWithZoom(mapLocation: MapLocation, zoom: Float, animated: Boolean) {
        runJsCommand(
            JsCommand(
                coordinates = LatLon(mapLocation.lat, mapLocation.lon),
                animated = animated,
                zoom = null,
                cameraOptions = CameraOptions(zoom = mapLocation.zoom, viewZoom = zoom)
            )
        )
    }

    /**
     * Not cached, so the command is sent on every call.
     */
    override fun setBearing(bearing: Float, animated: Boolean) {
        runJsCommand(
            JsCommand(
                methodName = "controller.setBearing($bearing, $animated);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Skips equal locations. Otherwise it sends [lon, lat], the zoom and the bearing, followed by
     * a literal null as the last argument.
     */
    fun setCurrentLocation(mapLocation: MapLocation) {
        if (currentLocation == mapLocation) return
        currentLocation = mapLocation
        runJsCommand(
            JsCommand(
                methodName = "controller.setCurrentLocation(" +
                        "[${mapLocation.lon}, ${mapLocation.lat}], " +
                        "${mapLocation.zoom}, ${mapLocation.bearing}, null);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Sent on every call; it does not update myPositionVisible.
     */
    override fun setCurrentLocationHidden(isHidden: Boolean) {
        runJsCommand(
            JsCommand(
                methodName = "controller.setCurrentLocationHidden($isHidden);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Delegates to setCurrentLocationBaseColorHex, which skips equal values.
     */
    @Suppress("unused")
    fun setCurrentLocationMarkerColor(hex: String) {
        setCurrentLocationBaseColorHex(hex)
    }

    /**
     * Sent on every call, with no cached state.
     */
    @Suppress("unused")
    fun setDriveMode(isDriveMode: Boolean) {
        runJsCommand(
            JsCommand(
                methodName = "controller.setDriveMode($isDriveMode);",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Replaces any previous common listener. Padding, resources-loaded, map-ready and ready events
     * are dropped; every other event is converted into MapEventData.
     */
    @Suppress("unused")
    fun setMapCommonEventsListener(listener: (MapEventData) -> Unit) {
        externalListeners[MapEventListener.CommonEventListener] = {
            when (it) {
                is PaddingEvent,
                is ResourcesLoadedEvent,
                is MapReadyEvent,
                is ReadyEvent -> {

                }
                else -> {
                    // Numeric event type codes passed on in MapEventData
                    val eventType = when (it) {
                        is MoveEvent -> when (it) {
                            is MoveStartEvent -> 3
                            is MoveEndEvent -> 4
                            else -> 2
                        }
                        is ClusterClickEvent -> 14
                        is MapClickEvent -> 11
                        is MapLongClickEvent -> 12
                        is MarkerClickEvent -> 13
                        is RotateEvent -> when (it) {
                            is RotateStartEvent -> 9
                            is RotateEndEvent -> 10
                            else -> 8
                        }
                        is ZoomEvent -> when (it) {
                            is ZoomStartEvent -> 6
                            is ZoomEndEvent -> 7
                            else -> 5
                        }
                        else -> 1
                    }
                    // The start and end codes are checked inside the move, rotate and zoom
                    // branches, so they apply only to events that are also MoveEvent, RotateEvent
                    // or ZoomEvent. For example, a MoveEndEvent that is a MoveEvent gets 4. Fields
                    // are filled by safe casts, so any field that does not fit the event type is
                    // null.
                    listener(
                        MapEventData(
                            isUserEvent = it.isUserAction(),
                            eventType = eventType,
                            zoom = (it as? ZoomEvent)?.zoom,
                            rotation = (it as? RotateEvent)?.rotation,
                            location = (it as? MapClickEvent)?.let { event -> LatLon(event.lat, event.lon) }
                                ?: (it as? MapLongClickEvent)?.let { event -> LatLon(event.lat, event.lon) },
                            locationBounds = (it as? MoveEvent)?.bounds,
                            externalId = (it as? MarkerClickEvent)?.id,
                            screenPoint = (it as? MapClickEvent)?.data ?: (it as? MapLongClickEvent)?.data,
                            scale = (it as? ZoomEvent)?.scale
                        )
                    )
                }
            }
        }
    }

    /**
     * Both limits are sent together on every call.
     */
    @Suppress("unused")
    fun setMinMaxZoom(min: Float, max: Float) {
        runJsCommand(
            JsCommand(
                methodName = "controller.setMinMaxZoom($min, $max);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Marks the position icon visible and resends the current colour through the single-string
     * JsCommand constructor.
     */
    @Suppress("unused")
    fun setMyPositionIcon() {
        myPositionVisible = true
        runJsCommand(
            JsCommand(currentLocationBaseColorHex)
        )
    }

    /**
     * Unlike setPadding, this has no animation flag and uses a plain JsCommand.
     */
    fun setNextPadding(top: Double, left: Double, right: Double, bottom: Double) {
        runJsCommand(
            JsCommand(
                methodName = "controller.setNextPadding({top: $top, left: $left, right: $right, bottom: $bottom});",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Reacts only to ClusterClickEvent and reports the event's lat and lon as a MapLocation.
     */
    fun setOnClusterClickListener(onCLickListener: (MapLocation) -> Unit) {
        externalListeners[MapEventListener.ClusterClick] = {
            if (it is ClusterClickEvent) {
                onCLickListener(MapLocation(it.lat, it.lon))
            }
        }
    }

    /**
     * The screen point comes from the event's data and may be null.
     */
    @Suppress("unused")
    fun setOnMapClickListener(onCLickListener: (MapLocation, ScreenPoint?) -> Unit) {
        externalListeners[MapEventListener.MapClick] = {
            if (it is MapClickEvent) {
                onCLickListener(MapLocation(it.lat, it.lon), it.data)
            }
        }
    }

    /**
     * Reacts only to MapLongClickEvent; the screen point may be null.
     */
    @Suppress("unused")
    fun setOnMapLongClickListener(onCLickListener: (MapLocation, ScreenPoint?) -> Unit) {
        externalListeners[MapEventListener.MapLongClick] = {
            if (it is MapLongClickEvent) {
                onCLickListener(MapLocation(it.lat, it.lon), it.data)
            }
        }
    }

    /**
     * Drops any earlier move callback before storing the new one, which receives the location,
     * zoom and bounds of each MoveEvent.
     */
    @Suppress("unused")
    fun setOnMapMoveListener(onMoveListener: (MapLocation, Float?, MapBounds?) -> Unit) {
        removeOnMapMoveListener()
        externalListeners[MapEventListener.MapMove] = {
            if (it is MoveEvent) {
                onMoveListener(MapLocation(it.lat, it.lon), it.zoom, it.bounds)
            }
        }
    }

    /**
     * Passes the clicked marker's id and the event's location.
     */
    @Suppress("unused")
    fun setOnMarkerClickListener(onCLickListener: (String, MapLocation) -> Unit) {
        externalListeners[MapEventListener.MarkerClick] = {
            if (it is MarkerClickEvent) {
                onCLickListener(it.id, MapLocation(it.lat, it.lon))
            }
        }
    }

    /**
     * Fires only on ZoomEndEvent, not on ongoing zoom events, and passes its zoom and scale.
     */
    @Suppress("unused")
    fun setOnZoomChangedListener(listener: (zoom: Double, scale: Double) -> Unit) {
        removeZoomChangedListener()
        externalListeners[MapEventListener.Zoom] = {
            if (it is ZoomEndEvent) {
                listener(it.zoom, it.scale)
            }
        }
    }

    /**
     * Uses PaddingJsCommand and includes the animation flag.
     */
    override fun setPadding(top: Double, left: Double, right: Double, bottom: Double, animated: Boolean) {
        runJsCommand(
            PaddingJsCommand(
                methodName = "controller.setPadding({top: $top, left: $left, right: $right, bottom: $bottom}, $animated);",
                jsCallback = JsCallbackNone(0),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Sends the zoom through ZoomJsCommand with the animation flag.
     */
    @Suppress("unused")
    override fun setZoom(zoom: Float, isAnimated: Boolean) {
        runJsCommand(ZoomJsCommand(zoomLevel = zoom, isAnimated = isAnimated))
    }

    /**
     * The popup content goes through escapeJsString before it is placed inside single quotes,
     * while the marker id is inserted unchanged.
     */
    @Suppress("unused")
    fun showPopUp(markerId: String, content: String) {
        runJsCommand(
            PaddingJsCommand(
                methodName = "controller.displayPopup('$markerId', '${escapeJsString(content)}');",
                jsCallback = JsCallbackNone(1),
                jsCallbackWithResult = null
            )
        )
    }

    /**
     * Subscribes directly to the bus, bypassing externalListeners, so the removeXxx methods do not
     * affect it; unsubscribe needs the same function reference.
     */
    override fun subscribe(onEvent: (MapViewEvent) -> Unit) {
        webViewEventBus.subscribe(onEvent)
    }

    /**
     * Only removes a callback added through the bus with the same reference.
     */
    override fun unsubscribe(onEvent: (MapViewEvent) -> Unit) {
        webViewEventBus.unsubscribe(onEvent)
    }

    /**
     * The factor is passed on as imageFactor together with the animation flag.
     */
    override fun zoomIn(factor: Float, animated: Boolean) {
        runJsCommand(ZoomInJsCommand(imageFactor = factor, isAnimated = animated))
    }

    /**
     * Mirror of zoomIn, using ZoomOutJsCommand.
     */
    override fun zoomOut(factor: Float, animated: Boolean) {
        runJsCommand(ZoomOutJsCommand(imageFactor = factor, isAnimated = animated))
    }

    /**
     * Immutable snapshot of the latest move, zoom and rotate events; onMapEvent replaces it with a
     * copy instead of mutating it.
     */
    private data class LastMapEventsHolder(
        val move: MoveEvent? = null,
        val zoom: ZoomEvent? = null,
        val rotate: RotateEvent? = null
    )

    /**
     * Singleton keys for externalListeners, so each category holds at most one callback.
     */
    private sealed class MapEventListener {

        object Zoom : MapEventListener()
        object MapMove : MapEventListener()
        object CommonEventListener : MapEventListener()
        object ClusterClick : MapEventListener()
        object MarkerClick : MapEventListener()
        object MapClick : MapEventListener()
        object MapLongClick : MapEventListener()
    }

    /**
     * Carries the two Base64 payloads from the runner's body to onComplete.
     */
    private data class AddSourcesAndLayersAsyncResult(val sources: String, val layers: String)
}
