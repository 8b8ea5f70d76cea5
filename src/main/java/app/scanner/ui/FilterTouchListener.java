/*
 * Applies a filter chosen in the filter panel on touch down and closes the panel when the touch
 * ends or is cancelled.
 */
package app.scanner.ui;

import android.view.MotionEvent;
import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class FilterTouchListener implements View.OnTouchListener
{
    public final CaptureActivity activity;

    public FilterTouchListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        CaptureActivity activity = this.activity;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Acts only when a different filter is touched and no other extraction holds the
            // static sActive guard, which RotateDocumentClickListener also uses.
            if (activity.currentItem.filterIndex != v.getId() && !CaptureActivity.sActive)
            {
                CaptureActivity.sActive = true;
                try
                {
                    // The previous choice is dimmed back to 60% and the touched thumbnail becomes
                    // the selected, fully opaque one before the extraction runs.
                    activity.filterView.setSelected(false);
                    activity.filterView.setAlpha(0.6F);
                    activity.filterView = v;
                    v.setSelected(true);
                    activity.filterView.setAlpha(1.0F);
                    activity.currentItem.filterIndex = v.getId();
                    // The combined turn is taken mod 4, e.g. rotation 3 and userRotation 2 give 1.
                    CaptureActivity.extractDocumentEx(activity.nativeObject, activity.currentItem.contour, (activity.currentItem.rotation + activity.currentItem.userRotation) % 4,
                        activity.postprocessingFilters[activity.currentItem.filterIndex]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Reset after the catch, so an exception from the extraction still releases the
                // guard.
                CaptureActivity.sActive = false;
            }
        }
        else
        {
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL)
            {
                // Other actions, such as moves, are not consumed.
                return false;
            }

            activity.removeFilterPanel();
        }

        return true;
    }
}
