/*
 * Turns raw sensor angles into a debounced screen rotation for the capture activity. Each event
 * snaps the angle to a multiple of 90, stores it in the static currentRotation, and notes the time
 * when it differs from the last seen angle. Once that change has held for more than 150 ms, the
 * controls are rotated from initialRotation to the new value, and initialRotation catches up.
 */
package app.device;

import android.content.Context;
import android.view.OrientationEventListener;

import com.e1c.mobile.CaptureActivity;
import com.e1c.mobile.Utils;

public class OrientationTracker extends OrientationEventListener
{
    public final CaptureActivity activity;

    public long mLastChangeTime = 0;
    public int mPreviousAngle = 0;

    public OrientationTracker(CaptureActivity activity, Context context, int rate) {
        super(context, rate);

        this.activity = activity;

        // Starting from the current rotation means a first event at that same rotation is not
        // counted as a change.
        mPreviousAngle = CaptureActivity.initialRotation;
    }

    @Override
    public void onOrientationChanged(int angle)
    {
        if (angle != ORIENTATION_UNKNOWN)
        {
            // Snap to the nearest multiple of 90 degrees
            angle = (405 - angle) / 90 * 90;
            String tag = CaptureActivity.TAG;
            // For example, angle 10 gives 395 / 90 * 90 = 360, reduced here to 0; angle 80 gives
            // 325 / 90 * 90 = 270.
            while (angle >= 360)
                angle -= 360;
            CaptureActivity.currentRotation = angle;

            if (mPreviousAngle != CaptureActivity.currentRotation)
            {
                mLastChangeTime = System.currentTimeMillis();
                mPreviousAngle = CaptureActivity.currentRotation;
            }
        }

        // Apply the new orientation only after it has been stable for a while
        if (mLastChangeTime != 0 &&	System.currentTimeMillis() - mLastChangeTime > 150)
        {
            // Zeroing the timestamp applies the change once; later events wait for a new change
            // before acting again.
            mLastChangeTime = 0;

            if (CaptureActivity.initialRotation != CaptureActivity.currentRotation)
            {
                String message = this + ".onOrientationChanged() mPreviousAngle = " + CaptureActivity.initialRotation + ", mCurrentAngle = " + CaptureActivity.currentRotation;
                boolean debugMode = Utils.debugMode;

                activity.changeControlsOnOrientationChange2(CaptureActivity.initialRotation, CaptureActivity.currentRotation);
                CaptureActivity.initialRotation = CaptureActivity.currentRotation;
            }
        }
    }
}
