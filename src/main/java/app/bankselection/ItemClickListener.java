/*
 * One click listener type serves two screens, and kind chooses which target and item it expects.
 * Kind 0 handles a tap on a bank app row: for an accessible item it records an analytics event,
 * then launches the task that opens the bank app's deep link on the view model's scope. Any other
 * kind passes the holder's currently selected item to a callback and does nothing when none is
 * selected.
 */
package app.bankselection;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.flow2.FlowHolder;
import items.ItemModel;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import pay.sheet.sbp.AnalyticsTracker;
import pay.sheet.sbp.JalleRixPaymentSbp;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 means a bank row tap; any other value means a flow holder tap.
     */
    public final int kind;

    /**
     * target is a BanksFragment for kind 0 and a FlowHolder otherwise. item is the matching
     * BankAppItem or the Function1 to call.
     */
    public final Object target;

    public final Object item;

    public ItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                BanksFragment banksFragment = (BanksFragment) target;
                BankAppItem bankAppItem = (BankAppItem) item;
                Intrinsics.checkNotNullParameter(banksFragment, "this$0");
                Intrinsics.checkNotNullParameter(bankAppItem, "$item");
                BanksFragment banksFragment2 = banksFragment;
                BankSelectionViewModel viewModel = banksFragment2.getViewModel();
                BankAppItem bankAppItem2 = bankAppItem;
                viewModel.getClass();
                // Only accessible bank apps are tracked and opened.
                if (bankAppItem2.isAccessible) {
                    AnalyticsTracker analyticsTracker = viewModel.analytics;
                    String bankName = bankAppItem2.title;
                    String packageName = bankAppItem2.packageName;
                    // The view model's state is sent as the installed apps list, so it must be a
                    // List or the cast below throws.
                    Object installedAppsList = viewModel.state;
                    Intrinsics.checkNotNullParameter(analyticsTracker, "<this>");
                    Intrinsics.checkNotNullParameter(bankName, "selectedAppBankName");
                    Intrinsics.checkNotNullParameter(packageName, "selectedAppPackageName");
                    Intrinsics.checkNotNullParameter(installedAppsList, "installedApps");
                    // Tracking runs before the launch, so the event is recorded even if opening
                    // the app later fails.
                    analyticsTracker.track(new JalleRixPaymentSbp(bankName, packageName, (List) installedAppsList));
                    String schemaDeeplink = bankAppItem2.schemaDeeplink;
                    // viewModelScope cancels the task when the view model is cleared.
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            OpenBankAppKt.openBankAppTask(viewModel, schemaDeeplink)
                    );
                }
                return;
            }
            default: {
                FlowHolder flowHolder = (FlowHolder) target;
                Function1 onClick = (Function1) item;
                Intrinsics.checkNotNullParameter(flowHolder, "this$0");
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                // The selection is read at click time, not when the listener is built.
                ItemModel selected = flowHolder.selectedItem;
                if (selected != null) {
                    onClick.invoke(selected);
                }
            }
        }
    }
}
