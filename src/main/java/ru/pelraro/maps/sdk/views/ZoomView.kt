/*
 * Shows zoom-in and zoom-out buttons that pass clicks to a ZoomPresenter, which is linked to the
 * map only while this view is attached. onFinishInflate sets up the buttons and night-mode
 * drawables, onAttachedToWindow builds the presenter and subscribes it to map events, and
 * onDetachedFromWindow unsubscribes and drops it.
 */
package ru.pelraro.maps.sdk.views

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.pelraro.maps.sdk.R
import zoom.MapControl
import zoom.ZoomPresenter

@SuppressLint("ViewConstructor")
internal class ZoomView protected constructor() : FrameLayout(null), MapControl {

    /**
     * Null before attach and after detach; the click handlers use safe calls, so taps at those
     * times do nothing.
     */
    private var presenter: ZoomPresenter? = null

    private lateinit var zoomInButton: View
    private lateinit var zoomOutButton: View


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val map: MapView = rootView.findViewById(0)
        map.depsContainer
        presenter = ZoomPresenter().also {
            // The map's first child must be a MapViewDelegate, or this cast throws
            // ClassCastException.
            it.mapDelegate = map.getChildAt(0) as MapViewDelegate
            it.mapControl = this
            // Subscribing comes last, so the presenter already holds its delegate and control when
            // events arrive.
            it.mapDelegate?.subscribe(it::onMapEvent)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter?.apply {
            // Unsubscribing must come before the delegate is cleared, because afterwards the
            // presenter has no reference to it.
            mapDelegate?.unsubscribe(this::onMapEvent)
            mapDelegate = null
        }
        presenter = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val zoomInButton = findViewById<View>(R.id.zoom_in)
        zoomInButton.setOnClickListener { presenter?.zoomIn() }
        // Masking uiMode keeps only the night bits; in day mode the layout's own drawables stay.
        if (zoomInButton.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            zoomInButton.setBackgroundResource(R.drawable.mapssdk_bg_button_top_dark)
            (zoomInButton as AppCompatImageButton).setImageResource(R.drawable.mapssdk_plus)
        }
        this.zoomInButton = zoomInButton

        val zoomOutButton = findViewById<View>(R.id.zoom_out)
        zoomOutButton.setOnClickListener { presenter?.zoomOut() }
        // Same night check as for zoom-in, but with the bottom-edge background.
        if (zoomOutButton.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            zoomOutButton.setBackgroundResource(R.drawable.mapssdk_bg_button_bottom_dark)
            (zoomOutButton as AppCompatImageButton).setImageResource(R.drawable.mapssdk_minus)
        }
        this.zoomOutButton = zoomOutButton
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
