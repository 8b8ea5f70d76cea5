/*
 * Toggles the post-processing filter panel: a tap while the panel is open removes it, otherwise a
 * bar is built with one selectable thumbnail per entry in the activity's postprocessingFilters
 * array. Each thumbnail's view id is its filter index, which FilterTouchListener reads to apply
 * the choice, and the current item's filterIndex decides which thumbnail starts selected. The
 * panel runs vertically or horizontally depending on rotationIdx, and each item is rotated by the
 * angle computed from rotationIdx and uiRotation.
 */
package app.scanner.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.e1c.mobile.R;
import com.e1c.mobile.recogn.CaptureActivity;

import app.support.text.TextBuilder;

public final class FilterMenuClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public FilterMenuClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        if (activity.filterPanel != null)
        {
            activity.removeFilterPanel();
        }
        else if (activity.filterPanel == null)
        {

            int deviceOrientation = activity.uiRotation;
            int rotation = TextBuilder.adjustRotationFromOffset(activity.rotationIdx, 90, deviceOrientation, activity);
            // Yellow tint marks the filter button and its label as active while the panel is open.
            activity.filterButtonIcon.setColorFilter(0xFFFFE959);
            activity.filterLabel.setTextColor(0xFFFFE959);
            FrameLayout.LayoutParams params = activity.createFilterParams2();
            int padding = CaptureActivity.dpToPx(activity, 10);
            activity.filterPanel = new LinearLayout(activity);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(0xFF000000);
            drawable.setStroke(2, 0xFF36363B);
            activity.filterPanel.setBackground(drawable);
            // Odd rotationIdx values such as 1 or 3 stack the items vertically; even values lay
            // them out in a row.
            boolean orientation = (activity.rotationIdx & 1) != 0;
            activity.filterPanel.setOrientation(orientation ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            // Padding goes only along the panel's main axis, 10 dp at each end.
            if (orientation)
            {
                activity.filterPanel.setPadding(0, padding, 0, padding);
            }
            else
            {
                activity.filterPanel.setPadding(padding, 0, padding, 0);
            }

            activity.filterLayer.addView(activity.filterPanel, params);
            for (int i = 0; i < activity.postprocessingFilters.length; i++)
            {
                TextView filterName = new TextView(activity);
                filterName.setTextColor(0xFFFFFFFF);
                // Unit 2 is scaled pixels, so the size of 10 follows the user's font scale.
                filterName.setTextSize(2, 10.0F);
                ImageButton filterThumb = new ImageButton(activity);
                // The id doubles as the filter index; FilterTouchListener compares it with
                // currentItem.filterIndex and stores it back on selection.
                filterThumb.setId(i);
                filterThumb.setBackgroundResource(R.drawable.filter_btn_back);
                // The selected thumbnail is kept in filterView so the touch handler can deselect
                // it later; every other thumbnail is dimmed to 60% opacity.
                if (i == activity.currentItem.filterIndex)
                {
                    activity.filterView = filterThumb;
                    filterThumb.setSelected(true);
                }
                else
                {
                    filterThumb.setAlpha(0.6F);
                }

                int filter = activity.postprocessingFilters[i];
                // Filter code 1 shows the text-with-image icon and label, 2 the text-only ones,
                // and any other code the no-filter ones.
                if (filter == 1)
                {
                    filterThumb.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.doc_filter_text_with_image));
                    filterName.setText(activity.textWithImageFilterText);
                }
                else if (filter == 2)
                {
                    filterThumb.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.doc_filter_text));
                    filterName.setText(activity.textFilterText);
                }
                else
                {
                    filterThumb.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.doc_filter_none));
                    filterName.setText(activity.noneFilterText);
                }

                filterThumb.setOnTouchListener(new FilterTouchListener(activity));
                FrameLayout filterItemLayer = new FrameLayout(activity);
                filterItemLayer.setRotation(rotation);
                FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(-2, -2);
                // 17 is Gravity.CENTER and -2 is WRAP_CONTENT, centring the thumbnail in its item
                // layer.
                btnParams.gravity = 17;
                filterItemLayer.addView(filterThumb, btnParams);
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(-2, -2);
                // 81 is bottom plus horizontal centre, placing the label along the bottom edge,
                // raised by 8 dp.
                labelParams.gravity = 81;
                labelParams.bottomMargin = CaptureActivity.dpToPx(activity,8);
                filterItemLayer.addView(filterName, labelParams);
                // The item layers are also collected in filterThumbs, separately from the panel's
                // own children.
                activity.filterThumbs.add(filterItemLayer);
                FrameLayout filterWrapLayer = new FrameLayout(activity);
                FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(-2, -2);
                itemParams.gravity = 17;
                filterWrapLayer.addView(filterItemLayer, itemParams);
                // MATCH_PARENT cells with equal weight 1 share the panel's length evenly among the
                // filters.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-1, -1);
                itemLayoutParams.weight = 1.0F;
                itemLayoutParams.gravity = 17;
                activity.filterPanel.addView(filterWrapLayer, itemLayoutParams);
            }
        }
    }
}
