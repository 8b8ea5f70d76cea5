/*
 * List adapter for bank items. The differ holds the current items; onCreateViewHolder inflates an
 * ItemBinding through BankItemBindingInflater and wraps it in a BindingViewHolder, and
 * onBindViewHolder hands each item with its binding to the BankItemBinder. The constructor links
 * the differ back to this adapter through AdapterUpdateCallback and ListChangeListener, and gives
 * it a CallbackHolder holding EqualsFunction twice.
 */
package ui.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.bankselection.BankItemBinder;
import app.bankselection.BankItemBindingInflater;
import app.binding.ItemBinding;
import app.callbacks3.CallbackHolder;
import app.core2.TypedHolder;
import app.recycler.FutureResolver;
import app.recycler.ItemViewHolder;
import app.recycler.ListChangeListener;
import app.recycler.RecyclerAdapter;
import app.recycler.TaskExecutorHolder;
import app.updates.AdapterUpdateCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PaymentListAdapter extends RecyclerAdapter {

    public final BankItemBinder binder;
    public final BankItemBindingInflater bindingFactory;
    public final TaskExecutorHolder differ;
    public final Function0 onLastItem;

    @Override
    public final int getItemCount() {
        return this.differ.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) itemViewHolder;
        int itemCount = getItemCount();
        boolean z = true;
        // Only the last position sets z. With 5 items, binding position 4 fires onLastItem, and
        // positions 0 to 3 do not.
        if (i < itemCount - 1) {
            z = false;
        }
        if (z) {
            this.onLastItem.invoke();
        }
        Object obj = this.differ.items.get(i);
        // A null item throws here, before the binder runs.
        Intrinsics.checkNotNullExpressionValue(obj, "data");
        ItemBinding binding = bindingViewHolder.binding;
        this.binder.invoke(obj, binding);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        return new BindingViewHolder((ItemBinding) this.bindingFactory.inflate(from, viewGroup, Boolean.FALSE));
    }

    public PaymentListAdapter(BankItemBinder bankItemBinder) {
        BankItemBindingInflater inflater = BankItemBindingInflater.INSTANCE;
        EqualsFunction equals = EqualsFunction.EQUALS;
        StringSupplier lastItemCallback = StringSupplier.UNIT;
        CallbackHolder itemCallback = new CallbackHolder(1, equals, equals);
        ListChangeListener listChangeListener = new ListChangeListener(this);
        Object mainThreadExecutor = TaskExecutorHolder.mainThreadExecutor;
        AdapterUpdateCallback updateCallback = new AdapterUpdateCallback(this);
        // The diff executor is created once and shared by all adapters.
        synchronized (FutureResolver.executorLock) {
            // The check runs under the lock, so adapters built at the same moment end up sharing
            // one pool of two threads.
            if (FutureResolver.diffExecutor == null) {
                FutureResolver.diffExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executor = FutureResolver.diffExecutor;
        // The config carries the shared pool and the item callback to the differ.
        TypedHolder config = new TypedHolder(21, executor, itemCallback);
        this.differ = new TaskExecutorHolder(updateCallback, config);
        this.differ.listeners.add(listChangeListener);
        this.binder = bankItemBinder;
        this.bindingFactory = inflater;
        // onLastItem is StringSupplier.UNIT, whose invoke only returns Unit, so reaching the last
        // item triggers nothing further.
        this.onLastItem = lastItemCallback;
    }
}
