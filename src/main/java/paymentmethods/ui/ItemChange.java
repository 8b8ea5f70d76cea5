/*
 * Pairs a list item before and after an update; ItemsDiffCallback.getChangePayload returns it as
 * the RecyclerView change payload when an item's value changes. equals compares both items.
 */
package paymentmethods.ui;

import paymentmethods.model.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemChange {
    public final ListItem oldItem;
    public final ListItem newItem;

    public ItemChange(ListItem oldItem, ListItem newItem) {
        this.oldItem = oldItem;
        this.newItem = newItem;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ItemChange)) {
            return false;
        }
        ItemChange change = (ItemChange)object;
        if (!Intrinsics.areEqual(this.oldItem, change.oldItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.newItem, change.newItem);
    }

    @Override
    public final int hashCode() {
        // Both items are dereferenced, so hashCode needs them non-null even though equals
        // tolerates nulls; the old item's hash is weighted by 31.
        return this.newItem.hashCode() + this.oldItem.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Change(oldItem=");
        stringBuilder.append(this.oldItem);
        stringBuilder.append(", newItem=");
        stringBuilder.append(this.newItem);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
