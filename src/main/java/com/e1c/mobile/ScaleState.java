/*
 * Mutable record of an image view's scale type, zoom limits and current zoom.
 */
package com.e1c.mobile;

import android.widget.ImageView;

public final class ScaleState {
    public ImageView.ScaleType scaleType;
    public float minZoom;
    public float maxZoom;
    public float zoom;
}
