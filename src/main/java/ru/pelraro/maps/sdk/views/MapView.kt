/*
 * Hosts the web-view map and a watermark in one FrameLayout and owns the dependency container that
 * sibling views read their presenters from. Construction builds a MapWebViewDelegate from fresh
 * helper objects and creates or reuses the MapViewPresenter. It then adds the delegate as the
 * first child and places the watermark on top, using configured gravity and margins. Window attach
 * and detach drive the delegate's lifecycle: create once, resume on each attach, then pause and
 * destroy on each detach.
 */
package ru.pelraro.maps.sdk.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import config.DepsContainer
import config.MapGlobalConfig
import config.MapViewContract
import config.WatermarkPosition

import java.lang.ref.WeakReference

import loader.WebResourceLoader

import locationbtn.MyLocationBtnHandler

import map.MapState

import options.WebViewOptions

import presenter.MapViewPresenter

import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.JsResultsConverter
import ru.brisarex.geo.mapssdk.map.webview.JsonPropertiesMapAdapter
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.pelraro.maps.sdk.R

import sources.LocationSource

import utils.ContextHolder
import utils.JsTimeoutFactory

import watermark.WatermarkParams

/**
 * Initialize mandatory instances and make parent class initialization
 */
public class MapView private constructor(context: Context, attrs: AttributeSet, initialAttributes: AttributeSet?) : FrameLayout(context, attrs), MapViewContract {
  /**
   * This is set by the delegate's onCreate callback. Its initialized state is what keeps onCreate
   * from running on a second attach.
   */
  private lateinit var mapState: MapState
  private val mapController: MapViewPresenter
  /**
   * CompassView and MyLocationButton read their presenters from this container, so it must exist
   * before they attach.
   */
  internal val depsContainer = DepsContainer()
  private var attributes: AttributeSet? = initialAttributes
  private var locationSource: LocationSource? = null

  /**
   * The XML attributes are passed both to FrameLayout and as the initial attributes for the
   * delegate and the watermark.
   */
  constructor (context: Context, attrs: AttributeSet) : this(context, attrs, attrs)

  init {
    val attributeSet = attributes
    val webViewOptions = WebViewOptions()
    // The two branches differ only in whether the attribute set is forwarded to the delegate. Each
    // helper gets its own Moshi instance.
    val mapDelegate: MapWebViewDelegate = when (attributeSet) {
      null -> MapWebViewDelegate(
          context,
          depsContainer.mapEventBus.value,
          depsContainer.mapSettings.value,
          ContextHolder(WeakReference(context)),
          depsContainer.createLocationSource(),
          JsonPropertiesMapAdapter(DepsContainer.createMoshi()),
          DepsContainer.createSourcesAndLayersAdapter(),
          depsContainer.createSensorsSource(context),
          webViewOptions,
          WebResourceLoader(DepsContainer.createMoshi(), ContextHolder(WeakReference(context))),
          JsResultsConverter(DepsContainer.createMoshi()),
          JsTimeoutFactory()
      )
      else -> MapWebViewDelegate(
          context,
          attributeSet,
          depsContainer.mapEventBus.value,
          depsContainer.mapSettings.value,
          ContextHolder(WeakReference(context)),
          depsContainer.createLocationSource(),
          JsonPropertiesMapAdapter(DepsContainer.createMoshi()),
          DepsContainer.createSourcesAndLayersAdapter(),
          depsContainer.createSensorsSource(context),
          webViewOptions,
          WebResourceLoader(DepsContainer.createMoshi(), ContextHolder(WeakReference(context))),
          JsResultsConverter(DepsContainer.createMoshi()),
          JsTimeoutFactory()
      )
    }

    // An existing controller in the container is reused. Otherwise one is built and stored back,
    // so later lookups get the same instance.
    mapController = depsContainer.mapController ?: run {
      val locationEventBus = depsContainer.locationEventBus.value
      val orientationEventBus = depsContainer.orientationEventBus.value
      val mapLocationSource = depsContainer.createLocationSource()
      val myLocationBtnEventBus = depsContainer.myLocationBtnEventBus.value
      val myLocationBtnHandler = MyLocationBtnHandler()
      // Button mode mapping is 0→2, 1→1 and 2→3 from the config state ordinal, unlike the compass
      // sensor mapping.
      myLocationBtnHandler.mode = when (MapGlobalConfig.config.myLocationState.ordinal) {
        0 -> 2
        1 -> 1
        2 -> 3
        else -> throw NoWhenBranchMatchedException()
      }
      // The handler is subscribed before the presenter exists, so button events reach it
      // independently of the presenter.
      myLocationBtnEventBus.subscribe(myLocationBtnHandler::onMyLocationBtnEvent)
      MapViewPresenter(
          mapDelegate,
          locationEventBus,
          orientationEventBus,
          mapLocationSource,
          myLocationBtnHandler
      ).also {
        depsContainer.mapController = it
      }
    }


    val imageView: WatermarkView = when (attributeSet) {
      null -> WatermarkView(context)
      else -> WatermarkView(context, attributeSet, 0)
    }.apply {
      setImageResource(R.drawable.ic_watermark_launcher)
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      elevation = resources.getDimension(R.dimen.map_watermark_elevation)
    }

    // The delegate must be added first. Sibling views cast getChildAt(0) to MapViewDelegate.
    addView(mapDelegate)
    val watermarkDelegate = getWatermarkParams()
    // The watermark size comes from dimension resources and is truncated to whole pixels.
    val widthSize = resources.getDimension(2131166128).toInt()
    val heightSize = resources.getDimension(2131166127).toInt()
    val container = FrameLayout.LayoutParams(
        widthSize,
        heightSize,
        watermarkDelegate.gravity
    ).apply {
      setMargins(
          watermarkDelegate.left,
          watermarkDelegate.top,
          watermarkDelegate.right,
          watermarkDelegate.bottom
      )
    }

    // Because it is added after the delegate, the watermark draws above the map. Its elevation
    // also lifts it.
    addView(imageView, container)
  }

  /**
   * Each margin is the resource offset plus the configured offset in dp scaled by the system
   * density. For example, an offset of 16 px, horizontal 8 and density 2 give left = right = 16 +
   * 16 = 32. Top and bottom use the vertical value the same way, and toInt truncates.
   */
  private fun getWatermarkParams(): WatermarkParams {
    val delegate = MapGlobalConfig.config.watermark
    val gravity = when (delegate.position) {
      WatermarkPosition.BottomEnd -> Gravity.BOTTOM or Gravity.END
      WatermarkPosition.BottomStart -> Gravity.BOTTOM or Gravity.START
      WatermarkPosition.TopEnd -> Gravity.TOP or Gravity.END
      WatermarkPosition.TopStart -> Gravity.TOP or Gravity.START
    }
    val offset = resources.getDimension(R.dimen.watermark_launcher_offset).toInt()

    return WatermarkParams(gravity, offset + (delegate.offset.horizontal * Resources.getSystem().displayMetrics.density).toInt(),
        offset + (delegate.offset.vertical * Resources.getSystem().displayMetrics.density).toInt(),
        offset + (delegate.offset.horizontal * Resources.getSystem().displayMetrics.density).toInt(),
        offset + (delegate.offset.vertical * Resources.getSystem().displayMetrics.density).toInt())
  }

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    with(mapController) {
      // onCreate runs only while mapState is uninitialized. A later re-attach skips it and goes
      // straight to onResume.
      if (!this@MapView::mapState.isInitialized) (mapDelegate as MapViewDelegate).onCreate { mapState = it }
      (mapDelegate as MapViewDelegate).onResume()
    }
  }

  public override fun onDetachedFromWindow() {
    // Every detach pauses and then destroys the delegate. A later attach resumes it without
    // calling onCreate again, because mapState stays initialized.
    with(mapController) {
      (mapDelegate as MapViewDelegate).onPause()
      (mapDelegate as MapViewDelegate).onDestroy()
    }
    super.onDetachedFromWindow()
  }
}
