/*
 * Each constructor reads the photo's current translation from its matrix, works out how far the
 * image may move, and starts an OverScroller fling within those bounds. run then advances the
 * scroller once per animation frame and shifts the matrix by the distance moved since the last
 * frame. It clamps the translation, applies the matrix and posts itself again until the scroller
 * finishes.
 */
package com.e1c.mobile;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.OverScroller;

import com.e1c.mobile.recogn.PhotoZoomController;

/**
 * Two uses picked by the constructor: modes 0 and 1 fling a photo's translation with an
 * OverScroller.
 */
public final class FlingRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public int lastX;
    public int lastY;
    /**
     * Holds the OverScroller started in the constructor; run sets it to null once the fling has
     * finished.
     */
    public Object state;

    public FlingRunnable(ZoomablePhotoView photo, Context context, int vx, int vy) {
        this.mode = 0;
        this.target = photo;
        // The photo is put into state 3 before the fling starts; the recogn controller uses state
        // 4.
        ZoomablePhotoView.setState(photo, 3);
        this.state = new OverScroller(context);
        photo.matrix.getValues(photo.matrixValues);
        int x = (int)photo.matrixValues[Matrix.MTRANS_X];
        int y = (int)photo.matrixValues[Matrix.MTRANS_Y];
        int minX, maxX, minY, maxY;
        // When the image is wider than the view, x may range from viewWidth - imageWidth up to 0,
        // so the image always covers the view; a 1000 px view and a 1500 px image give [-500, 0].
        // Otherwise min and max both equal x, which locks horizontal motion.
        if (ZoomablePhotoView.getImageWidth(photo) > photo.viewWidth) {
            minX = photo.viewWidth - (int)ZoomablePhotoView.getImageWidth(photo);
            maxX = 0;
        } else {
            maxX = minX = x;
        }

        // The same rule applies vertically, using the view and image heights.
        if (ZoomablePhotoView.getImageHeight(photo) > photo.viewHeight) {
            minY = photo.viewHeight - (int)ZoomablePhotoView.getImageHeight(photo);
            maxY = 0;
        } else {
            maxY = minY = y;
        }
        ((OverScroller)this.state).fling(x, y, vx, vy, minX, maxX, minY, maxY);
        // The previous position starts at the current translation, so the first frame's delta is
        // measured from where the image is now.
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Does the same as the constructor above, for a PhotoZoomController in state 4.
     */
    public FlingRunnable(PhotoZoomController photo, Context context, int vx, int vy) {
        this.mode = 1;
        this.target = photo;
        PhotoZoomController.setState(photo, 4);
        this.state = new OverScroller(context);
        photo.matrix.getValues(photo.matrixValues);
        int x = (int)photo.matrixValues[Matrix.MTRANS_X];
        int y = (int)photo.matrixValues[Matrix.MTRANS_Y];
        int minX, maxX, minY, maxY;
        if (PhotoZoomController.getImageWidth(photo) > photo.viewWidth) {
            minX = photo.viewWidth - (int) PhotoZoomController.getImageWidth(photo);
            maxX = 0;
        } else {
            maxX = minX = x;
        }

        if (PhotoZoomController.getImageHeight(photo) > photo.viewHeight) {
            minY = photo.viewHeight - (int) PhotoZoomController.getImageHeight(photo);
            maxY = 0;
        } else {
            maxY = minY = y;
        }
        ((OverScroller)this.state).fling(x, y, vx, vy, minX, maxX, minY, maxY);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ZoomablePhotoView target = (ZoomablePhotoView) this.target;
                if (((OverScroller) state).isFinished()) {
                    state = null;
                    return;
                }

                // The translation is applied as the change since the last frame, using
                // postTranslate, so any scale in the matrix is kept. For example, a move from 100
                // to 130 shifts the image by 30.
                if (((OverScroller) state).computeScrollOffset()) {
                    int newX = ((OverScroller) state).getCurrX();
                    int newY = ((OverScroller) state).getCurrY();
                    target.matrix.postTranslate(newX - lastX, newY - lastY);
                    lastX = ((OverScroller) state).getCurrX();
                    lastY = ((OverScroller) state).getCurrY();
                    // Clamping comes after the shift and before the matrix is set, so overshoot
                    // never reaches the screen. Posting on the next animation frame continues the
                    // fling until isFinished.
                    target.fixTranslation();
                    target.setImageMatrix(target.matrix);
                    target.postOnAnimation(this);
                }
                break;
            }
            // Same steps as case 0, for the recognition zoom controller.
            case 1: {
                PhotoZoomController target = (PhotoZoomController) this.target;
                if (((OverScroller) state).isFinished()) {
                    state = null;
                    return;
                }

                if (((OverScroller) state).computeScrollOffset()) {
                    int newX = ((OverScroller) state).getCurrX();
                    int newY = ((OverScroller) state).getCurrY();
                    target.matrix.postTranslate(newX - lastX, newY - lastY);
                    lastX = ((OverScroller) state).getCurrX();
                    lastY = ((OverScroller) state).getCurrY();
                    target.fixTranslation();
                    target.setImageMatrix(target.matrix);
                    target.postOnAnimation(this);
                }
                break;
            }
            default:
                break;
        }
    }
}
