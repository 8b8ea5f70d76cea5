/*
 * Holds an ItemBinding in a list view holder whose item view is the binding's root, so
 * PaymentListAdapter can bind items into it.
 */
package ui.payment;

import app.binding.ItemBinding;
import app.recycler.ItemViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder extends ItemViewHolder {

    public final ItemBinding binding;

    public BindingViewHolder(ItemBinding itemBinding) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(itemBinding, "binding");
        this.binding = itemBinding;
    }
}
