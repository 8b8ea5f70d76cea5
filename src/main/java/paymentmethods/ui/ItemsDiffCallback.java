/*
 * Tells DiffUtil how two ListItem lists differ: items match by id, contents match by equals, and a
 * changed value yields an ItemChange payload for partial rebinding.
 */
package paymentmethods.ui;

import java.util.List;

import paymentmethods.model.ListItem;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public ItemsDiffCallback(List list, List list2) {
        super();
        Intrinsics.checkNotNullParameter(list, "oldList");
        Intrinsics.checkNotNullParameter(list2, "newList");
        this.oldList = list;
        this.newList = list2;
    }

    @Override
    public final boolean areContentsTheSame(int n, int n2) {
        return Intrinsics.areEqual(this.oldList.get(n), this.newList.get(n2));
    }

    @Override
    public final boolean areItemsTheSame(int n, int n2) {
        // Same id means the same row even if other fields changed; DiffUtil then checks
        // areContentsTheSame.
        return ((ListItem)this.oldList.get(n)).id == ((ListItem)this.newList.get(n2)).id;
    }

    @Override
    public final Object getChangePayload(int n, int n2) {
        ListItem oldItem = (ListItem)this.oldList.get(n);
        ListItem newItem = (ListItem)this.newList.get(n2);
        // DiffUtil asks for a payload only when ids match but contents differ. If value is
        // unchanged by !=, null is returned and the row rebinds without a payload.
        ItemsDiffCallback itemsDiffCallback = oldItem.value != newItem.value ? this : null;
        if (itemsDiffCallback != null) {
            return new ItemChange(oldItem, newItem);
        }
        return null;
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
