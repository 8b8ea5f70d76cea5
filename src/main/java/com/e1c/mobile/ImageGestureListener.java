/*
 * Routes tap, double-tap, long-press and fling gestures to one of two zoomable image views chosen
 * by mode. Mode 0 casts target to ZoomablePhotoView and any other value casts it to
 * PhotoZoomController, with the same logic on each side. A double tap toggles between scales 1 and
 * 3 through a posted PhotoZoomAnimation. A fling stops any running FlingRunnable before starting a
 * new one. Both read and write the view's state, scale and fling fields.
 */
package com.e1c.mobile;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.e1c.mobile.recogn.PhotoZoomController;

public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ImageView target;
    public final int mode;

    public ImageGestureListener(ImageView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return ((ZoomablePhotoView)target).performClick();
            default:
                return ((PhotoZoomController)target).performClick();
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (mode) {
            case 0:
                ZoomablePhotoView photoView = (ZoomablePhotoView)target;
                boolean consumed = false;
                // Only state 0 starts a zoom, so in any other state the double tap is left
                // unconsumed. A scale of exactly 1 zooms to 3 around the tap point. Any other
                // scale, such as 2.5 after a pinch, animates back to 1.
                if (photoView.state == 0) {
                    float finalScale = photoView.scale == 1f ? 3f : 1f;
                    PhotoZoomAnimation zoomAnimation = new PhotoZoomAnimation(photoView, finalScale, e.getX(), e.getY(), false);
                    photoView.postOnAnimation(zoomAnimation);
                    consumed = true;
                }
                return consumed;
            default:
                // Same toggle as mode 0, applied to a PhotoZoomController.
                PhotoZoomController photoZoomController = (PhotoZoomController)target;
                consumed = false;
                if (photoZoomController.state == 0) {
                    float finalScale = photoZoomController.scale == 1f ? 3f : 1f;
                    PhotoZoomAnimation zoomAnimation = new PhotoZoomAnimation(photoZoomController, finalScale, e.getX(), e.getY(), false);
                    photoZoomController.postOnAnimation(zoomAnimation);
                    consumed = true;
                }
                return consumed;
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Both modes return false, so the events inside a double tap are not consumed here; the
        // double tap itself is handled in onDoubleTap.
        switch (mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // A long press is forwarded as performLongClick to whichever view type mode selects.
        switch (mode) {
            case 0:
                ((ZoomablePhotoView)target).performLongClick();
                break;
            default:
                ((PhotoZoomController)target).performLongClick();
                break;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        switch (mode) {
            case 0:
                ZoomablePhotoView photoView = (ZoomablePhotoView)target;
                FlingRunnable flingRunnable = photoView.fling;

                // A running fling is stopped first: its target goes back to state 0 and its
                // OverScroller is force-finished, so the old scroller halts before a new
                // FlingRunnable replaces it in fling.
                if (flingRunnable != null) {
                    if (flingRunnable.state != null) {
                        ZoomablePhotoView.setState((ZoomablePhotoView)flingRunnable.target, 0);
                        ((OverScroller)flingRunnable.state).forceFinished(true);
                    }
                }

                // Velocities are truncated to int, and the new runnable is posted to run on the
                // next animation frame.
                photoView.fling = new FlingRunnable(photoView, photoView.getContext(), (int)vx, (int)vy);
                photoView.postOnAnimation(photoView.fling);
                return super.onFling(e1, e2, vx, vy);
            default:
                // Same fling handling as mode 0, for a PhotoZoomController.
                PhotoZoomController photoZoomController = (PhotoZoomController)target;
                FlingRunnable flingRunnable2 = photoZoomController.fling;

                if (flingRunnable2 != null) {
                    if (flingRunnable2.state != null) {
                        PhotoZoomController.setState((PhotoZoomController)flingRunnable2.target, 0);
                        ((OverScroller)flingRunnable2.state).forceFinished(true);
                    }
                }

                photoZoomController.fling = new FlingRunnable(photoZoomController, photoZoomController.getContext(), (int)vx, (int)vy);
                photoZoomController.postOnAnimation(photoZoomController.fling);
                return super.onFling(e1, e2, vx, vy);
        }
    }
}
