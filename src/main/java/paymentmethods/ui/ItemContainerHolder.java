/*
 * Wraps a container view as a RecyclerView row.
 */
package paymentmethods.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemContainerHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;

    public ItemContainerHolder(ViewGroup viewGroup) {
        super(viewGroup);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, replacing any layout params
        // the view had.
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.container = viewGroup;
    }
}
