/*
 * Turns the current page one step with the rotate button, updates the button's icon and
 * re-extracts the document with the new rotation and the page's current filter.
 */
package app.scanner.ui;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

public final class RotateDocumentClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public RotateDocumentClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        // Same static guard as FilterTouchListener, so a tap that arrives during another
        // extraction is dropped.
        if (!CaptureActivity.sActive)
        {
            CaptureActivity.sActive = true;
            try
            {
                activity.removeFilterPanel();
                Gallery.Item item = activity.currentItem;
                int[] icons = CaptureActivity.rotateIcons;
                // Step one position back through the rotation icons
                int rotation = (item.userRotation + icons.length - 1) % icons.length;
                item.userRotation = rotation;
                // rotateIdx is what PhotoTakenCallback gives a newly created gallery item as its
                // rotation.
                activity.rotateIdx = rotation;
                activity.rotateButton.setImageDrawable(AppCompatResources.getDrawable(activity, icons[rotation]));
                Gallery.Item current = activity.currentItem;
                CaptureActivity.extractDocumentEx(activity.nativeObject, current.contour, (current.rotation + current.userRotation) % 4,
                    activity.postprocessingFilters[current.filterIndex]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Released after the catch so a failed extraction does not leave rotation locked.
            CaptureActivity.sActive = false;
        }
    }
}
