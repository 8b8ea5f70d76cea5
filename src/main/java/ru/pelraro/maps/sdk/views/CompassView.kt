/*
 * Shows a compass made of an arrow image and a background image, and connects them to the
 * presenter owned by a MapView. The MapView's id comes from an XML attribute. On attach, the view
 * finds that MapView, wires the presenter to this view and to the map delegate, and starts the
 * sensor source. On detach, it undoes the subscriptions and drops the references. The presenter
 * calls setState, which picks day or night icons from the system UI mode when auto theme is
 * enabled.
 */
package ru.pelraro.maps.sdk.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import compass.CompassContract
import compass.CompassPresenter
import compass.CompassState

import config.MapGlobalConfig

import errors.ViewInitializationException

import ru.brisarex.geo.mapssdk.compass.PhysicalRotationView
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.pelraro.maps.sdk.R

public class CompassView : FrameLayout, CompassContract {
  private var presenter: CompassPresenter? = null

  private val arrowView: PhysicalRotationView

  private val backgroundView: PhysicalRotationView

  private var angle: Float? = null

  /**
   * This is a resource id read from XML; a value of 0 means the attribute was absent.
   */
  private val mapViewId: Int

  private val isAutoTheme: Boolean

  /**
   * Only the XML constructor exists, so the view must be declared in a layout with the map view id
   * attribute set.
   */
  public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(context, R.layout.compass_view, this)
    val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CompassView, 0, 0)
    mapViewId = array.getResourceId(R.styleable.CompassView_mail_mapViewId, 0)
    // Auto theme defaults to true, and while it is true setState follows the system night mode.
    isAutoTheme = array.getBoolean(R.styleable.CompassView_mail_autoTheme, true)

    array.recycle()
    // Throws before the child views are looked up, so a missing id fails at inflation rather than
    // at attach.
    if (mapViewId == 0) throw ViewInitializationException(
        Throwable("CompassView" + ": you must provide MapView id to component"))

    arrowView = findViewById(R.id.arrow)
    backgroundView = findViewById(R.id.background)
  }

  /**
   * Automatically init and attach listeners
   */
  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The lookup is done from the root view, so the MapView may sit anywhere in the same
    // hierarchy. If the id is not found or is not a MapView, the cast throws.
    val mapView = rootView.findViewById<ViewGroup>(mapViewId) as MapView
    presenter = mapView.depsContainer.compassPresenter.value
    // MapView adds its delegate before the watermark, so the delegate is child 0.
    val mapDelegate = mapView.getChildAt(0) as MapViewDelegate
    presenter?.let { compassPresenter ->
      compassPresenter.view = this
      compassPresenter.mapDelegate = mapDelegate
      mapDelegate.subscribe(compassPresenter::onMapEvent)
      compassPresenter.myLocationBtnEventBus.subscribe(compassPresenter::onCurrentLocationBtnClick)

      // Sensors mode follows the configured my location state
      val sensorsController = compassPresenter.sensorsController
      // Config state ordinals map 0→1, 1→2 and 2→3. Any other ordinal throws.
      sensorsController.mode = when (MapGlobalConfig.config.myLocationState.ordinal) {
        0 -> 1
        1 -> 2
        2 -> 3
        else -> error("No such state")
      }
      // The sensor source receives compassPresenter.view, which was set to this view a few lines
      // above.
      sensorsController.source().start(
          compassPresenter.view,
          mapDelegate,
          compassPresenter.sensorsState,
          compassPresenter::onSensorsEvent
      )
    }
  }

  /**
   * Automatically unsubscribe and detach listeners
   */
  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The bound references unsubscribed here equal the ones subscribed on attach because they
    // share the same presenter receiver.
    presenter?.let { compassPresenter ->
      compassPresenter.mapDelegate?.unsubscribe(compassPresenter::onMapEvent)
      compassPresenter.myLocationBtnEventBus.unsubscribe(compassPresenter::onCurrentLocationBtnClick)
      compassPresenter.view = null
      compassPresenter.mapDelegate = null
    }
    presenter = null
  }

  /**
   * Main method to update or state
   */
  override fun setState(state: CompassState) {
    // Night icons are used only when auto theme is on and the UI mode is night.
    if (isAutoTheme &&
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
      // Night icons
      if (state == CompassState.Blue) {
        arrowView.setImageResource(2131231168)
        backgroundView.setImageResource(2131231172)
      } else {
        arrowView.setImageResource(2131231166)
        backgroundView.setImageResource(2131231170)
      }
      backgroundView.setBackgroundResource(2131231211)
    } else {
      // Day icons
      if (state == CompassState.Blue) {
        arrowView.setImageResource(2131231167)
        backgroundView.setImageResource(2131231171)
      } else {
        arrowView.setImageResource(2131231165)
        backgroundView.setImageResource(2131231169)
      }
    }
  }
}
