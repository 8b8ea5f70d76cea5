/*
 * Runnable for a settings activity that sets its toolbar's minimum height to the larger of the
 * given view's current height and the theme's action bar size in pixels. If the view has not been
 * laid out yet, its height is 0 and only the action bar size counts.
 */
package app.ui.task;

import android.util.TypedValue;
import android.view.View;
import android.widget.Toolbar;

import com.huawei.openalliance.ad.ppskit.jj;
import com.huawei.opendevice.open.BaseSettingActivity;

/**
 * 将Toolbar最小高度设为视图高度与ActionBar高度中的较大值
 */
public class ActivityToolbarHeightTask implements Runnable {

    public final BaseSettingActivity activity;

    public final View view;

    public final Toolbar toolbar;

    public ActivityToolbarHeightTask(BaseSettingActivity activity, View view, Toolbar toolbar) {
        this.activity = activity;
        this.view = view;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        try {
            // Stays 0 when the theme has no actionBarSize, leaving the view height as the only
            // input.
            int actionBarHeight = 0;
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        activity.getResources().getDisplayMetrics());
            }
            // For example, a view of 0 px with a 56dp action bar at density 3 gives max(0, 168) =
            // 168 px.
            int minHeight = Math.max(view.getHeight(), actionBarHeight);
            // Skipping 0 keeps any existing minimum height when neither source gives a size.
            if (minHeight > 0) {
                toolbar.setMinimumHeight(minHeight);
            }
        } catch (Throwable th) {
            // Any error from the theme, resources or views is caught here and passed to jj.c, so
            // run() does not throw.
            jj.c("BaseSettingActivity", "set toolBar min height error.");
        }
    }
}
