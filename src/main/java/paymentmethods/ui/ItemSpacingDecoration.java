package paymentmethods.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import z1.e1;
import z1.i1_2;
import z1.r0_2;

/**
 * Every item gets the same left and right inset. Only the first item also gets a top inset.
 */
public final class ItemSpacingDecoration extends r0_2 {
    public final int horizontalSpacing;
    public final int topSpacing;

    public ItemSpacingDecoration(int n, int n2) {
        this.horizontalSpacing = n;
        this.topSpacing = n2;
    }

    @Override
    public final void d(Rect rect, View view, RecyclerView recyclerView, e1 state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(state, "state");
        int n = this.horizontalSpacing;
        rect.left = n;
        rect.right = n;
        i1_2 viewHolder = RecyclerView.Q(view);
        // A view with no holder counts as -1, so it never receives the top spacing.
        if ((viewHolder != null ? viewHolder.b() : -1) == 0) {
            rect.top = this.topSpacing;
        }
    }
}
