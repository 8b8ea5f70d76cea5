/*
 * Runnable for a web activity that gives its toolbar a minimum height equal to the larger of the
 * view's measured height and the theme's actionBarSize converted to pixels. An unmeasured view
 * reports 0, so the action bar size decides.
 */
package app.ui.task;

import android.util.TypedValue;
import android.view.View;
import android.widget.Toolbar;

import com.huawei.openalliance.ad.ppskit.jj;
import com.huawei.opendevice.open.BaseWebActivity;

/**
 * 将Toolbar最小高度设为视图高度与ActionBar高度中的较大值
 */
public class WebToolbarHeightTask implements Runnable {

    public final BaseWebActivity activity;

    public final View view;

    public final Toolbar toolbar;

    public WebToolbarHeightTask(BaseWebActivity activity, View view, Toolbar toolbar) {
        this.activity = activity;
        this.view = view;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        try {
            // Stays 0 if actionBarSize does not resolve in the activity's theme.
            int actionBarHeight = 0;
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        activity.getResources().getDisplayMetrics());
            }
            // For example, a view of 144 px and an action bar of 168 px give a minimum of 168 px.
            int minHeight = Math.max(view.getHeight(), actionBarHeight);
            // When both values are 0, the toolbar's minimum height is left untouched.
            if (minHeight > 0) {
                toolbar.setMinimumHeight(minHeight);
            }
        } catch (Throwable th) {
            // Failures inside the block go to jj.c with the BaseWebActivity tag instead of being
            // thrown.
            jj.c("BaseWebActivity", "set toolBar min height error.");
        }
    }
}
