package app.device;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.e1c.mobile.CaptureActivity;
import com.e1c.mobile.ZoomablePhotoView;

/**
 * Replaces the capture screen with a review screen for the photo just taken, then starts the save
 * task.
 */
public class ReviewDisplayTask implements Runnable
{
    public final CaptureActivity activity;
    public final Bitmap bitmap;
    public final CaptureActivity.PhotoTransform reviewData;
    public final byte[] imageBytes;

    public ReviewDisplayTask(CaptureActivity activity, Bitmap bitmap, CaptureActivity.PhotoTransform reviewData, byte[] data)
    {
        this.activity = activity;
        this.bitmap = bitmap;
        this.reviewData = reviewData;
        this.imageBytes = data;
    }

    @Override
    public void run()
    {
        // The camera is paused and the capture controls are removed before the root layout is
        // cleared.
        activity.cameraImpl.onPause();
        activity.removeControls2();

        activity.rootLayout.removeAllViews();

        activity.photoReviewLayout = new CaptureActivity.ReviewLayout(activity);
        FrameLayout.LayoutParams reviewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        reviewParams.gravity = Gravity.CENTER;
        activity.rootLayout.addView(activity.photoReviewLayout, reviewParams);

        activity.photoView = new ZoomablePhotoView(activity);
        FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        photoParams.gravity = Gravity.CENTER;
        // The aspect ratio is applied only when a preview size is known; otherwise the layout
        // keeps its default.
        if (reviewData.previewSize != null)
        {
            activity.photoReviewLayout.aspectRatio = reviewData.aspectRatio;
            activity.photoReviewLayout.requestLayout();
        }
        activity.photoReviewLayout.addView(activity.photoView, photoParams);
        activity.photoView.setPhoto(bitmap, reviewData.rotation);
        // Both review layouts take the current device rotation, so the photo and the controls stay
        // in the same orientation.
        activity.photoReviewLayout.setRotation(CaptureActivity.currentRotation);

        // Controls get their own full-screen layout, added after the photo, so they are drawn on
        // top of it.
        activity.controlsReviewLayout = new CaptureActivity.ReviewLayout(activity);
        FrameLayout.LayoutParams controlsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        controlsParams.gravity = Gravity.CENTER;
        activity.rootLayout.addView(activity.controlsReviewLayout, controlsParams);
        activity.addReviewControls(activity.controlsReviewLayout);
        activity.updateReviewControls(activity.controlsReviewLayout, false);
        activity.controlsReviewLayout.setRotation(CaptureActivity.currentRotation);

        // The save task receives the original bytes as well as the decoded bitmap.
        activity.saveTask =  activity.new SavePhotoTask(activity.cameraImpl, bitmap, reviewData, imageBytes);
        activity.saveTask.execute();
    }
}
