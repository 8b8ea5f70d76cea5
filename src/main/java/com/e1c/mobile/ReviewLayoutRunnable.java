/*
 * Switches the capture screen from the live camera to a review of a taken photo, then starts
 * saving it. It pauses the camera and clears the screen, then builds a review layout with a
 * zoomable view that shows the bitmap. A second review layout on top holds the OK and close
 * buttons. Both layouts are turned to the current screen rotation. Finally it stores a new
 * SavePhotoTask in captureHelper and executes it with the camera, bitmap, options and raw bytes.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public final class ReviewLayoutRunnable implements Runnable {
    public final CaptureActivity activity;
    public final Bitmap bitmap;
    public final CaptureOptions photoResult;
    public final byte[] bytes;

    public ReviewLayoutRunnable(CaptureActivity captureActivity, Bitmap bitmap, CaptureOptions captureOptions, byte[] bytes) {
        this.activity = captureActivity;
        this.bitmap = bitmap;
        this.photoResult = captureOptions;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        CaptureActivity captureActivity = this.activity;
        Bitmap bitmap = this.bitmap;
        CaptureOptions captureOptions = this.photoResult;
        byte[] bytes = this.bytes;
        captureActivity.camera.onPause();
        captureActivity.removeOverlayViews();
        captureActivity.rootLayout.removeAllViews();
        CaptureActivity.ReviewLayout reviewLayout = new CaptureActivity.ReviewLayout(captureActivity);
        captureActivity.reviewLayout = reviewLayout;
        // The parameters -1, -1, 17 mean MATCH_PARENT in both directions, centred.
        captureActivity.rootLayout.addView(reviewLayout, new FrameLayout.LayoutParams(-1, -1, 17));
        ZoomablePhotoView zoomablePhotoView = new ZoomablePhotoView(captureActivity);
        captureActivity.photoZoomView = zoomablePhotoView;
        CaptureActivity.ReviewLayout reviewLayout2 = captureActivity.reviewLayout;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        // Only photos that carry metadata get a rotation base from the options, followed by a new
        // layout pass.
        if (captureOptions.metadata != null) {
            captureActivity.reviewLayout.rotationBase = captureOptions.rotation;
            captureActivity.reviewLayout.requestLayout();
        }
        reviewLayout2.addView(zoomablePhotoView, layoutParams);
        // The mirrored flag from the options is passed along with the bitmap, so the view can flip
        // a mirrored capture for display.
        captureActivity.photoZoomView.setPhoto(bitmap, captureOptions.mirrored);
        captureActivity.reviewLayout.setRotation((float)CaptureActivity.currentRotation);
        captureActivity.secondaryReviewLayout = new CaptureActivity.ReviewLayout(captureActivity);
        // Because it is added after the photo layout, this layout is drawn above it, so its
        // buttons stay on top of the zoomable photo.
        captureActivity.rootLayout.addView(captureActivity.secondaryReviewLayout, new FrameLayout.LayoutParams(-1, -1, 17));
        captureActivity.addOkButton(captureActivity.secondaryReviewLayout);
        captureActivity.addCloseButton(captureActivity.secondaryReviewLayout, false);
        captureActivity.secondaryReviewLayout.setRotation((float)CaptureActivity.currentRotation);
        captureActivity.captureHelper = new SavePhotoTask(captureActivity, captureActivity.camera, bitmap, captureOptions, bytes);
        captureActivity.captureHelper.execute();
    }
}
