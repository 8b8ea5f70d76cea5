/*
 * ActionMode that drives a floating SmartToolbar anchored to a view. invalidateContentRect asks
 * the callback for a content rect, and updatePosition converts it to screen coordinates, clips it
 * to the visible window frame and copies it into the toolbar. ToolbarState.refresh decides
 * visibility from its flags. hide, position changes and focus changes set those flags and call
 * refresh, while posted runnables later clear the temporary ones. state and toolbar are not set by
 * the constructor and must hold values before updatePosition, hide, finish or onWindowFocusChanged
 * run, since these dereference them.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.menu.MenuBuilder;

import com.e1c.mobile.App;
import com.e1c.mobile.R;
import com.e1c.mobile.SmartToolbar;

public class ToolbarActionMode extends ActionMode {
    /**
     * The popup is shown only while started and focused are true and hiding, pendingShow and
     * outOfScreen are all false; any other combination hides it.
     */
    public static final class ToolbarState {
        public final SmartToolbar toolbar;
        public boolean outOfScreen;
        public boolean focused = true;
        public boolean pendingShow;
        public boolean hiding;
        public boolean started;

        public ToolbarState(SmartToolbar toolbar) {
            super();
            this.toolbar = toolbar;
        }

        public void refresh() {
            // Before start and after finish, refresh does nothing.
            if (!this.started) {
                return;
            }
            if (this.hiding || this.pendingShow || this.outOfScreen || !this.focused) {
                SmartToolbar.SmartToolbarPopup popup = this.toolbar.popup;
                if (popup.isShowing()) {
                    // The hide animation starts only when the popup is showing, so repeated hides
                    // do not restart it; the visible bounds are cleared as well.
                    popup.hiding = true;
                    popup.hideAnimation.start();
                    popup.visibleBounds.setEmpty();
                }
            } else {
                SmartToolbar toolbar = this.toolbar;
                // The listener is removed before it is added, so repeated show calls never
                // register it twice.
                toolbar.window.getDecorView().removeOnLayoutChangeListener(toolbar.layoutChangeListener);
                toolbar.window.getDecorView().addOnLayoutChangeListener(toolbar.layoutChangeListener);
                toolbar.showPopup();
            }
        }
    }

    public final App.IActionModeCallback2 callback;
    public final MenuBuilder menu;
    public final Rect contentRect;
    public final Rect visibleRect;
    public final Rect lastRect;
    public final View anchorView;
    public final Context context;
    public final int[] anchorLocation;
    public final int[] parentLocation;
    public final Rect clipRect;
    public final Rect screenRect;
    public final Rect spareRect;
    public final int[] rootLocation;
    public final int bottomOverstep;
    /**
     * Runs when the hide delay ends, clearing hiding so refresh can show the popup again.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ToolbarActionMode.this.state.hiding = false;
            ToolbarActionMode.this.state.refresh();
        }
    };
    /**
     * Ends the 50 ms settle period that updatePosition starts after the rect changes.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ToolbarActionMode.this.state.pendingShow = false;
            ToolbarActionMode.this.state.refresh();
        }
    };
    @SuppressLint("InlinedApi")
    public int type = TYPE_FLOATING;
    public ToolbarState state;
    public SmartToolbar toolbar;

    public ToolbarActionMode(Context context, App.IActionModeCallback2 callback, View anchorView) {
        super();
        this.context = context;
        this.callback = callback;
        // Items default to SHOW_AS_ACTION_IF_ROOM, and item selection is forwarded to the callback
        // together with this mode.
        this.menu = new MenuBuilder(context).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return ToolbarActionMode.this.callback.onActionItemClicked(ToolbarActionMode.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
        }
        });
        this.contentRect = new Rect();
        this.visibleRect = new Rect();
        this.lastRect = new Rect();
        this.anchorLocation = new int[2];
        this.rootLocation = new int[2];
        this.parentLocation = new int[2];
        this.clipRect = new Rect();
        this.spareRect = new Rect();
        this.screenRect = new Rect();
        this.anchorView = anchorView;
        // The anchor's screen position is captured once here and only used as the fallback offset
        // in updatePosition; it is not refreshed later.
        anchorView.getLocationOnScreen(this.anchorLocation);
        this.bottomOverstep = context.getResources().getDimensionPixelSize(R.dimen.st_bottom_overstepping);
    }

    public final void updatePosition() {
        this.visibleRect.set(this.contentRect);
        ViewParent parent = this.anchorView.getParent();
        // On API 24+ with a ViewGroup parent, getChildVisibleRect is called through reflection to
        // clip the rect to what the parent shows. Its result is treated as root-relative and then
        // offset by the root's screen position. Any failure falls back to the stored anchor
        // offset.
        if (Build.VERSION.SDK_INT >= 24 && parent instanceof ViewGroup) {
            try {
                //noinspection JavaReflectionMemberAccess
                parent.getClass().getMethod("getChildVisibleRect", View.class, Rect.class, Point.class, boolean.class)
                        .invoke(parent, this.anchorView, this.visibleRect, null, true);
                this.anchorView.getRootView().getLocationOnScreen(this.parentLocation);
                this.visibleRect.offset(this.parentLocation[0], this.parentLocation[1]);
            } catch (Throwable th) {
                this.visibleRect.offset(this.anchorLocation[0], this.anchorLocation[1]);
            }
        } else {
            this.visibleRect.offset(this.anchorLocation[0], this.anchorLocation[1]);
        }
        DisplayMetrics displayMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
        this.screenRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        Rect rect = this.visibleRect;
        Rect rect2 = this.screenRect;
        // The overlap test is inclusive: a rect whose bottom is 0 still intersects a screen whose
        // top is 0.
        boolean intersects = rect.left <= rect2.right && rect2.left <= rect.right &&
                rect.top <= rect2.bottom && rect2.top <= rect.bottom;
        if (intersects) {
            this.state.outOfScreen = false;
            this.anchorView.getWindowVisibleDisplayFrame(this.clipRect);
            // The rect is clipped to the window's visible frame, except that the bottom may extend
            // bottomOverstep pixels past it; for example, a frame bottom of 1800 and an overstep
            // of 24 allow 1824.
            rect.set(Math.max(rect.left, this.clipRect.left),
                    Math.max(this.visibleRect.top, this.clipRect.top),
                    Math.min(this.visibleRect.right, this.clipRect.right),
                    Math.min(this.visibleRect.bottom, this.clipRect.bottom + this.bottomOverstep));
            // On a change, the popup is held hidden through pendingShow for 50 ms, and each
            // further change restarts that timer. The new rect goes to the toolbar, and a popup
            // that is already showing is repositioned.
            if (!this.visibleRect.equals(this.lastRect)) {
                this.anchorView.removeCallbacks(this.showRunnable);
                this.state.pendingShow = true;
                this.anchorView.postDelayed(this.showRunnable, 50L);
                SmartToolbar toolbar = this.toolbar;
                toolbar.contentRect.set(this.visibleRect);
                SmartToolbar.SmartToolbarPopup popup = toolbar.popup;
                if (popup.isShowing()) {
                    toolbar.showPopup();
                }
            }
        } else {
            // An empty rect is stored as lastRect, so moving back on screen always counts as a
            // change.
            this.state.outOfScreen = true;
            this.visibleRect.setEmpty();
        }
        this.state.refresh();
        // lastRect is updated last so the next call compares against this result.
        this.lastRect.set(this.visibleRect);
    }

    @Override
    public void finish() {
        ToolbarState state = this.state;
        // Clearing started first makes any later refresh a no-op. The listener, the popup and both
        // runnables are then cleaned up before the callback is told.
        state.started = false;
        SmartToolbar toolbar = state.toolbar;
        toolbar.window.getDecorView().removeOnLayoutChangeListener(toolbar.layoutChangeListener);
        toolbar.popup.dismiss();
        this.anchorView.removeCallbacks(this.showRunnable);
        this.anchorView.removeCallbacks(this.hideRunnable);
        this.callback.onDestroyActionMode(this);
    }

    /**
     * Titles, subtitles and custom views are not supported: the getters return null and the
     * setters do nothing.
     */
    @Override
    public View getCustomView() {
        return null;
    }

    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is created on each call.
        return new MenuInflater(this.context);
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setCustomView(View view) {
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void hide(long hideDelay) {
        // -1 means 2000 ms, and any delay is capped at 3000 ms. A delay of zero or less runs
        // hideRunnable at once, which clears hiding and ends any hide period instead of starting
        // one.
        long delay = Math.min(3000L, hideDelay == -1 ? 2000 : hideDelay);
        this.anchorView.removeCallbacks(this.hideRunnable);
        if (delay <= 0) {
            this.hideRunnable.run();
        } else {
            // The popup hides now. The timer, restarted by the removal above, clears hiding after
            // the delay so refresh may show the popup again.
            this.state.hiding = true;
            this.state.refresh();
            this.anchorView.postDelayed(this.hideRunnable, delay);
        }
    }

    @Override
    public void invalidate() {
        // The menu is re-prepared first, then the content rect and position are recomputed.
        this.callback.onPrepareActionMode(this, this.menu);
        invalidateContentRect();
    }

    @Override
    public void invalidateContentRect() {
        this.callback.onGetContentRect(this, this.anchorView, this.contentRect);
        updatePosition();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus hides the popup; regaining it shows the popup only if the other
        // flags allow.
        this.state.focused = hasFocus;
        this.state.refresh();
    }

    @Override
    public void setSubtitle(int i) {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public void setTitle(int i) {
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setType(int type) {
        // Any value is stored and returned by getType; the default is TYPE_FLOATING.
        this.type = type;
    }
}
