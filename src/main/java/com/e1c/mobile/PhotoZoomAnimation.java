/*
 * Runs a 500 ms animated zoom on either a ZoomablePhotoView or a PhotoZoomController; the
 * constructor used decides which. Each constructor sets the view's state, records the start time
 * and scale, and maps the focus point into image coordinates and back to view coordinates. Each
 * run call scales toward the target zoom around that image point, slides the point toward the view
 * centre, and clamps the matrix. It reposts itself with postOnAnimation until the interpolated
 * ratio reaches 1, then returns the state to 0.
 */
package com.e1c.mobile;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import com.e1c.mobile.recogn.PhotoZoomController;

public final class PhotoZoomAnimation implements Runnable {
    public final ImageView view;
    public final AccelerateDecelerateInterpolator interpolator;
    /**
     * View position of the focus point at the start; the slide toward the centre begins here.
     */
    public final PointF startPoint;
    /**
     * View centre, where the focus point ends up.
     */
    public final PointF targetPoint;
    /**
     * Scratch point: it first holds the focus in image coordinates, then on each frame the focus's
     * current view position.
     */
    public final PointF endPoint;
    public final long startTime;
    public final double startZoom;
    public final double endZoom;
    /**
     * Image coordinates of the focus, fixed for the whole animation and passed to scaleImage on
     * every frame.
     */
    public final float offsetX;
    public final float offsetY;
    /**
     * Passed unchanged as the last scaleImage argument.
     */
    public final boolean animate;

    /**
     * 0 when built for a ZoomablePhotoView and 1 for a PhotoZoomController. run dispatches on it
     * and casts view to match.
     */
    public final int mode;

    public PhotoZoomAnimation(ZoomablePhotoView view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        mode = 0;
        this.view = view;
        interpolator = new AccelerateDecelerateInterpolator();
        startPoint = new PointF();
        endPoint = new PointF();

        // State 4 holds for the whole animation until runZoom resets it to 0.
        ZoomablePhotoView.setState(view, 4);

        startTime = System.currentTimeMillis();
        startZoom = view.scale;
        endZoom = targetZoom;
        animate = stretchImageToSuper;
        // The focus is written into endPoint and copied to offsetX and offsetY before endPoint is
        // reused.
        view.computeImagePoint(focusX, focusY, false, endPoint);
        offsetX = endPoint.x;
        offsetY = endPoint.y;
        // The same image point mapped back to view coordinates gives the start of the slide toward
        // targetPoint.
        ZoomablePhotoView.toViewPoint(view, offsetX, offsetY, startPoint);
        targetPoint = new PointF(view.viewWidth / 2.0f, view.viewHeight / 2.0f);
    }

    public PhotoZoomAnimation(PhotoZoomController view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        mode = 1;
        this.view = view;
        interpolator = new AccelerateDecelerateInterpolator();
        startPoint = new PointF();
        endPoint = new PointF();

        // State 5 holds for the whole animation until runRecogn resets it to 0.
        PhotoZoomController.setState(view, 5);

        startTime = System.currentTimeMillis();
        startZoom = view.scale;
        endZoom = targetZoom;
        animate = stretchImageToSuper;
        view.computeImagePoint(focusX, focusY, false, endPoint);
        offsetX = endPoint.x;
        offsetY = endPoint.y;
        view.toViewPoint(offsetX, offsetY, startPoint);
        targetPoint = new PointF(view.viewWidth / 2.0f, view.viewHeight / 2.0f);
    }

    @Override
    public void run() {
        switch (mode) {
        case 0:
            runZoom();
            break;
        default:
            runRecogn();
            break;
        }
    }

    protected void runZoom() {
        ZoomablePhotoView view = (ZoomablePhotoView)this.view;

        // Compute how far we are into the zoom (500 ms animation)
        long currentTime = System.currentTimeMillis();
        // Example: 250 ms after the start gives 0.5, which the interpolator also maps to 0.5. From
        // 500 ms on the value is held at 1, so the last frame lands exactly on endZoom.
        float elapsed = Math.min(1.0f, (currentTime - startTime) / 500.0f);
        float interpolatedRatio = interpolator.getInterpolation(elapsed);

        // Derive current zoom
        double currentZoom = startZoom + interpolatedRatio * (endZoom - startZoom);
        // relativeZoom is this frame's zoom over the current scale; a zoom of 3 over scale 2 gives
        // 1.5.
        double relativeZoom = currentZoom / view.scale;
        view.scaleImage(relativeZoom, offsetX, offsetY, animate);

        // Scale changed so the position on the screen has changed. We now want to
        // make sure the point is now in the center of the screen
        float newTranslateX = startPoint.x + interpolatedRatio * (targetPoint.x - startPoint.x);
        float newTranslateY = startPoint.y + interpolatedRatio * (targetPoint.y - startPoint.y);

        Matrix matrix = view.matrix;

        // After scaling, the focus's actual view position is measured again, and the gap to the
        // interpolated position is added as a translation.
        ZoomablePhotoView.toViewPoint(view, offsetX, offsetY, endPoint);
        matrix.postTranslate(newTranslateX - endPoint.x, newTranslateY - endPoint.y);
        // Clamping runs after the translation, so its adjustments take precedence over the
        // centring.
        view.clampMatrix();
        view.setImageMatrix(matrix);

        // A ratio below 1 reposts this same Runnable for the next frame.
        if (interpolatedRatio < 1) {
            view.postOnAnimation(this);
        } else
            ZoomablePhotoView.setState(view, 0);
    }

    /**
     * Same per-frame step as runZoom, but on a PhotoZoomController, whose toViewPoint is called as
     * an instance method.
     */
    protected void runRecogn() {
        PhotoZoomController view = (PhotoZoomController)this.view;

        // Compute how far we are into the zoom (500 ms animation)
        long currentTime = System.currentTimeMillis();
        float elapsed = Math.min(1.0f, (currentTime - startTime) / 500.0f);
        float interpolatedRatio = interpolator.getInterpolation(elapsed);

        // Derive current zoom
        double currentZoom = startZoom + interpolatedRatio * (endZoom - startZoom);
        double relativeZoom = currentZoom / view.scale;
        view.scaleImage(relativeZoom, offsetX, offsetY, animate);

        // Scale changed so the position on the screen has changed. We now want to
        // make sure the point is now in the center of the screen
        float newTranslateX = startPoint.x + interpolatedRatio * (targetPoint.x - startPoint.x);
        float newTranslateY = startPoint.y + interpolatedRatio * (targetPoint.y - startPoint.y);

        Matrix matrix = view.matrix;

        view.toViewPoint(offsetX, offsetY, endPoint);
        matrix.postTranslate(newTranslateX - endPoint.x, newTranslateY - endPoint.y);
        view.clampMatrix();
        view.setImageMatrix(matrix);

        // The view returns to state 0 only once the ratio reaches 1.
        if (interpolatedRatio < 1) {
            view.postOnAnimation(this);
        } else
            PhotoZoomController.setState(view, 0);
    }
}
