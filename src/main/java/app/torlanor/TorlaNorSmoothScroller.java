/*
 * Smooth scroller whose overrides each switch on a mode fixed at construction and read target
 * according to that mode. Mode 0 takes the position vector in d and the numerator of b from a
 * TorlaNorViewLayoutManager. Mode 1 caps c at 100 and, in f, fills the action itself from
 * distances the target computes. Any other mode value falls back to the superclass in c, d and f,
 * while b then uses 100.
 */
package app.torlanor;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorViewLayoutManager;

import z1.c1_2;
import z1.e0_2;
import z1.i0_2;

// mode 0: target is a TorlaNorViewLayoutManager; mode 1: target is a z1.i0_2
public final class TorlaNorSmoothScroller
    extends e0_2
{
    public final int mode;
    public final Object target;

    public TorlaNorSmoothScroller(int mode, Context context, Object target) {
        super(context);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public int c (final int dt)
    {
        switch (mode) {
            case 1:
                // Caps the superclass value, e.g. 250 becomes 100 while 40 passes through.
                return Math.min(100, super.c(dt));
            default:
                return super.c(dt);
        }
    }

    @Override
    public PointF d (final int targetPosition)
    {
        switch (mode) {
            case 0:
                // Mode 0 casts target to TorlaNorViewLayoutManager; a wrong target type throws
                // ClassCastException.
                return ((TorlaNorViewLayoutManager) target).a(targetPosition);
            default:
                return super.d(targetPosition);
        }
    }

    @Override
    public final float b (final DisplayMetrics displayMetrics)
    {
        float numerator;
        switch (mode) {
            case 0:
                // F is read on each call, so later changes to the layout manager field affect the
                // next scroll.
                numerator = ((TorlaNorViewLayoutManager) target).F;
                break;
            default:
                numerator = 100f;
                break;
        }
        // Example: a numerator of 100 and a densityDpi of 320 give 0.3125.
        return numerator / displayMetrics.densityDpi;
    }

    @Override
    public void f(View view, c1_2 action) {
        switch (mode) {
            case 1:
                i0_2 snapHelper = (i0_2) target;
                // The returned array holds the x distance at index 0 and the y distance at index
                // 1.
                int[] distances = snapHelper.a(snapHelper.a.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                // The larger absolute distance decides the duration; dx of -300 and dy of 40 give
                // 300.
                int maxDistance = Math.max(Math.abs(dx), Math.abs(dy));
                // With c returning its 100 cap, 100 / 0.3356 is about 297.97, rounded up to 298.
                int duration = (int) Math.ceil(c(maxDistance) / 0.3356d);
                // A non-positive duration leaves the action untouched.
                if (duration > 0) {
                    action.a = dx;
                    action.b = dy;
                    action.c = duration;
                    action.e = j;
                    action.f = true;
                }
                break;
            default:
                super.f(view, action);
                break;
        }
    }
}
