/*
 * Applies pinch gestures to one of two zoomable image views chosen by mode: 0 for
 * ZoomablePhotoView and any other value for PhotoZoomController. Pinch begin sets the view's
 * gesture state, and each step passes the detector's factor and focus point to scaleImage. Pinch
 * end resets state to 0. If the scale has left the range 1 to 3, it then posts a
 * PhotoZoomAnimation back to the nearer limit around the view's centre.
 */
package com.e1c.mobile;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.e1c.mobile.recogn.PhotoZoomController;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode;
    public final ImageView view;

    public ZoomScaleListener(ImageView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        int mode = this.mode;
        ImageView view = this.view;
        switch (mode) {
            case 0:
                // getScaleFactor is relative to the previous scale event, so each call applies
                // only the step since the last one.
                ZoomablePhotoView photoView = (ZoomablePhotoView) view;
                double scaleFactor = (double)detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                photoView.scaleImage(scaleFactor, focusX, focusY, true);
                return true;
            default:
                PhotoZoomController zoomController = (PhotoZoomController) view;
                zoomController.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (mode) {
            case 0:
                // A pinch uses state 2 for ZoomablePhotoView and 3 for PhotoZoomController.
                // ZoomTouchListener pans only in states 0, 1 and 3, so state 2 keeps it from
                // panning during the pinch.
                ZoomablePhotoView.setState((ZoomablePhotoView) view, 2);
                break;
            default:
                PhotoZoomController.setState((PhotoZoomController) view, 3);
                break;
        }

        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        int mode = this.mode;
        int i;
        float finalScale;
        switch (mode) {
            case 0:
                super.onScaleEnd(detector);
                ZoomablePhotoView photoView = (ZoomablePhotoView) this.view;
                ZoomablePhotoView.setState(photoView, 0);
                float curScale = photoView.scale;
                // i marks whether to snap back: a scale above 3 animates to 3, one below 1
                // animates to 1, and anything between stays put. Example: releasing at 4.2
                // animates to 3 around the view's centre, and releasing at 0.6 animates to 1.
                i = 0;
                finalScale = 3.0F;
                if (curScale > 3.0F) {
                    i = 1;
                    finalScale = 3.0F;
                } else if (curScale < 1.0F) {
                    i = 1;
                    finalScale = 1.0F;
                }

                if (i != 0) {
                    photoView.postOnAnimation(new PhotoZoomAnimation(photoView, finalScale, photoView.viewWidth / 2.0F, photoView.viewHeight / 2.0F, true));
                }

                return;
            default:
                // Same end-of-pinch handling as mode 0, for a PhotoZoomController.
                super.onScaleEnd(detector);
                PhotoZoomController photoZoomController = (PhotoZoomController) this.view;
                PhotoZoomController.setState(photoZoomController, 0);
                float scale = ((PhotoZoomController)photoZoomController).scale;
                i = 0;
                finalScale = 3.0F;
                if (scale > 3.0F) {
                    i = 1;
                    finalScale = 3.0F;
                } else if (scale < 1.0F) {
                    i = 1;
                    finalScale = 1.0F;
                }
                if (i != 0) {
                    photoZoomController.postOnAnimation(new PhotoZoomAnimation(photoZoomController, finalScale, photoZoomController.viewWidth / 2.0F, photoZoomController.viewHeight / 2.0F, true));
                }
        }
    }
}
