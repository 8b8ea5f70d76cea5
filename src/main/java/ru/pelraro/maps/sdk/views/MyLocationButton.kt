/*
 * Provides a my-location button that takes its presenter from the MapView's dependency container.
 * On attach it sets the presenter's button state from the configured location state and shows the
 * matching image. It then marks itself in progress, turns on location following and subscribes the
 * presenter to the location source once. Every image is chosen through pickRes, which selects the
 * night or day resource from the current UI mode. Detach reverses the subscriptions and clears the
 * references.
 */
package ru.pelraro.maps.sdk.views

import android.content.res.Configuration
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageButton

import config.MapGlobalConfig

import mylocation.MyLocationBtnContract
import mylocation.MyLocationBtnState
import mylocation.MyLocationPresenter

import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.pelraro.maps.sdk.R

/**
 * Default implementation of My Location Button.
 */
public class MyLocationButton protected constructor() : AppCompatImageButton(null, null), MyLocationBtnContract {
  /**
   * In each pair, first is the night image and second is the day image, as passed to pickRes. All
   * three pairs must be assigned before attach.
   */
  lateinit var activeImageRes: Pair<Int, Int>
  lateinit var notActiveImageRes: Pair<Int, Int>
  lateinit var freeImageRes: Pair<Int, Int>
  private var inProgressFlag = false
  private var locationPresenter: MyLocationPresenter? = null

  /**
   * Measure specs are ignored, and the size always comes from fixed dimension resources.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(
        resources.getDimensionPixelSize(R.dimen.map_location_btn_width),
        resources.getDimensionPixelSize(R.dimen.map_location_btn_height)
    )
  }

  /**
   * Automatically init and attach listeners
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val mapView = rootView.findViewById<ViewGroup>(0)
    val mapDelegate = mapView.getChildAt(0) as MapViewDelegate
    locationPresenter = (mapView as MapView).depsContainer.myLocationPresenter.value

    locationPresenter?.let { presenter ->
      presenter.view = this
      presenter.mapDelegate = mapDelegate
      mapDelegate.subscribe(presenter::onMapEvent)

      //set btn state
      when (MapGlobalConfig.config.myLocationState.ordinal) {
        0 -> {
          presenter.btnState = 1
          presenter.view?.let {
            val button = it as MyLocationButton
            button.setImageResource(button.pickRes(button.notActiveImageRes.first, button.notActiveImageRes.second))
          }
        }
        1 -> {
          presenter.btnState = 2
          presenter.view?.let {
            val button = it as MyLocationButton
            button.setImageResource(button.pickRes(button.activeImageRes.first, button.activeImageRes.second))
          }
        }
        2 -> {
          presenter.btnState = 3
          presenter.view?.let {
            val button = it as MyLocationButton
            button.setImageResource(button.pickRes(button.freeImageRes.first, button.freeImageRes.second))
          }
        }
        else -> error("No such state")
      }
      // setInProgress(true) replaces the image set just above with the free image, so right after
      // attach the free image is the one shown.
      presenter.view?.setInProgress(true)
      mapDelegate.followLocation(true)

      //location
      if (!presenter.isAttachedToLocationSource) {
        presenter.locationSource.subscribe(presenter::onLocationEvent)
        presenter.isAttachedToLocationSource = true
      }
      presenter.stateHolder.update(MyLocationBtnState.Initialized)
    }
  }

  /**
   * Automatically unsubscribe and detach listeners
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    locationPresenter?.let { presenter ->
      presenter.mapDelegate?.unsubscribe(presenter::onMapEvent)
      // Unsubscribes only if attach subscribed, and clears the flag so the next attach subscribes
      // again.
      if (presenter.isAttachedToLocationSource) {
        presenter.locationSource.unsubscribe(presenter::onLocationEvent)
        presenter.isAttachedToLocationSource = false
      }

      presenter.mapDelegate = null
      presenter.view = null
    }
    locationPresenter = null
  }

  /**
   * Method for update inProgress state of my Location btn
   */
  override fun setInProgress(value: Boolean) {
    // Only true changes the image. False only clears the flag and keeps the current image.
    if (value) {
      setImageResource(pickRes(freeImageRes.first, freeImageRes.second))
    }
    inProgressFlag = value
  }


  /**
   * Picks the night or the day resource depending on the current UI mode
   */
  fun pickRes(nightRes: Int, dayRes: Int): Int {
    // Any UI mode other than night-yes, including undefined, selects the day resource.
    return if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
      dayRes
    } else {
      nightRes
    }
  }
}
