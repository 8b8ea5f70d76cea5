/*
 * Switches the capture activity from the camera to the photo review screen and starts saving the
 * photo. It pauses the camera and strips the existing controls, then builds two full-screen layers
 * in the root layout. One holds a zoomable view of the bitmap, and the one on top holds the OK and
 * close buttons; both are rotated to the current device rotation. Last, it starts a PhotoSaveTask
 * with the bitmap, transform data and raw bytes held since construction.
 */
package app.device;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.e1c.mobile.CaptureActivity;
import com.e1c.mobile.ZoomablePhotoView;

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
        activity.cameraImpl.onPause();
        activity.removeControls2();

        // After this, the two review layers added below are the root layout's only children.
        activity.rootLayout.removeAllViews();

        activity.videoReview = new CaptureActivity.ReviewLayout(activity);
        FrameLayout.LayoutParams reviewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        reviewParams.gravity = Gravity.CENTER;
        activity.rootLayout.addView(activity.videoReview, reviewParams);

        activity.photoView = new ZoomablePhotoView(activity);
        FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        photoParams.gravity = Gravity.CENTER;
        // The photo's rotation turns the layout only when the photo has a transform; otherwise the
        // layout keeps its default.
        if (reviewData.matrix != null)
        {
            // The layout takes the photo's rotation as its orientation offset and is laid out
            // again to apply it.
            activity.videoReview.orientationOffset = reviewData.rotation;
            activity.videoReview.requestLayout();
        }
        activity.videoReview.addView(activity.photoView, photoParams);
        activity.photoView.setPhoto(bitmap, reviewData.mirrored);
        activity.videoReview.setRotation(CaptureActivity.currentRotation);

        activity.photoReview = new CaptureActivity.ReviewLayout(activity);
        FrameLayout.LayoutParams controlsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        controlsParams.gravity = Gravity.CENTER;
        // Added after the photo layer, so the buttons draw above the photo.
        activity.rootLayout.addView(activity.photoReview, controlsParams);
        activity.addOkButton(activity.photoReview);
        activity.addCloseButton(activity.photoReview, false);
        activity.photoReview.setRotation(CaptureActivity.currentRotation);

        // Built as an inner instance of the activity and kept in saveTask before it starts.
        activity.saveTask =  activity.new PhotoSaveTask(activity.cameraImpl, bitmap, reviewData, imageBytes);
        activity.saveTask.execute();
    }
}
