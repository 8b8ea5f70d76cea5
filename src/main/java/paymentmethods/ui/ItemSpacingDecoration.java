/*
 * Adds side insets to every RecyclerView item and a top inset above only the first.
 */
package paymentmethods.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int topSpacing;

    public ItemSpacingDecoration(int n, int n2) {
        this.horizontalSpacing = n;
        this.topSpacing = n2;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(state, "state");
        int n = this.horizontalSpacing;
        rect.left = n;
        rect.right = n;
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if ((viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : -1) == 0) {
            rect.top = this.topSpacing;
        }
    }
}
