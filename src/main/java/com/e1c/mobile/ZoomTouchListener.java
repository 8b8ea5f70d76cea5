/*
 * Handles raw touches on a ZoomablePhotoView. Each event goes to the scale and gesture detectors
 * first. Then, while state is 0, 1 or 3, a down stops any fling and enters state 1, a move in
 * state 1 pans the image matrix, and an up or pointer-up returns to state 0. The matrix is
 * reapplied to the view after every event.
 */
package com.e1c.mobile;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

public final class ZoomTouchListener implements View.OnTouchListener {

    public final PointF lastPoint = new PointF();
    public final ZoomablePhotoView view;

    public ZoomTouchListener(ZoomablePhotoView photoView) {
        this.view = photoView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // matrix is the view's own Matrix object, so postTranslate below changes the view's matrix
        // directly.
        Matrix matrix = view.matrix;
        view.scaleDetector.onTouchEvent(event);
        view.gestureDetector.onTouchEvent(event);
        switch(view.state) {
            case 0:
            case 1:
            case 3:
                float deltaX;
                float deltaY;
                // These are raw getAction values matching MotionEvent constants: 0 is down, 1 up,
                // 2 move and 6 pointer up.
                switch(event.getAction()) {
                    case 0:
                        lastPoint.set(event.getX(), event.getY());
                        FlingRunnable flingRunnable = view.fling;
                        if (flingRunnable != null) {
                            if (flingRunnable.state != null) {
                                ZoomablePhotoView.setState((ZoomablePhotoView)flingRunnable.target, 0);
                                ((OverScroller)flingRunnable.state).forceFinished(true);
                            }
                        }
                        ZoomablePhotoView.setState(view,1);
                        break;
                    case 1:
                        ZoomablePhotoView.setState(view,0);
                        break;
                    case 2:
                        // Panning uses the distance since the last handled point. An axis on which
                        // the scaled image fits inside the view is not moved; for example, an
                        // image width of 800 in a 1080-wide view sets deltaX to 0. lastPoint is
                        // updated only in state 1.
                        deltaX = event.getX() - lastPoint.x;
                        deltaY = event.getY() - lastPoint.y;
                        if(view.state == 1) {
                            if(ZoomablePhotoView.getImageWidth(view) <= view.viewWidth) {
                                deltaX = 0.0F;
                            }

                            if(ZoomablePhotoView.getImageHeight(view) <= view.viewHeight) {
                                deltaY = 0.0F;
                            }

                            matrix.postTranslate(deltaX, deltaY);
                            view.fixTranslation();
                            lastPoint.set(event.getX(), event.getY());
                        }
                        break;
                    case 6:
                        ZoomablePhotoView.setState(view,0);
                }
        }
        // The matrix is set on every event, including events that changed nothing.
        view.setImageMatrix(matrix);
        // Returning true consumes the event, so this listener keeps receiving the rest of the
        // gesture.
        return true;
    }
}
