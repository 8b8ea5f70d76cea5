/*
 * Click handler whose $id picks one of two branches that differ only in a single boolean. Each
 * click fetches the fragment's lazily created view model, reports a JalleRixSaveCardSelected
 * event, reduces state with StateReducer.setStepSeven and then navigates, all in that order.
 */
package app.zalrodex;

import pay.sheet.sbp.AnalyticsTracker;
import app.jallerix.payment.JalleRixSaveCardSelected;

import android.view.View;

import com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import navigation.NavigableRouter;
import navigation.Router;

import payment.network.StateReducer;

public final class ZalroDexClickListener implements View.OnClickListener {
    /**
     * 0 selects the true branch; any other value falls to the false one.
     */
    public final int $id;
    public final ZalroDexFragment this$0;

    public ZalroDexClickListener(ZalroDexFragment zalroDexFragment, int id) {
        this.$id = id;
        this.this$0 = zalroDexFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                ZalroDexFragment zalroDexFragment = this.this$0;
                // Lazy.getValue creates the view model on first access and returns the same
                // instance afterwards.
                ZalroDexViewModel zalroDexViewModel = (ZalroDexViewModel) ((Lazy) zalroDexFragment.viewModel$delegate).getValue();
                AnalyticsTracker analyticsTracker = zalroDexViewModel.analytics;
                Intrinsics.checkNotNullParameter(analyticsTracker, "<this>");
                analyticsTracker.track(new JalleRixSaveCardSelected(true));
                StateReducer stateReducer = StateReducer.setStepSeven;
                zalroDexViewModel.reduce(stateReducer);
                // The router is cast to NavigableRouter, so it must implement that type for the
                // navigation call to work.
                Router router = zalroDexViewModel.router;
                ((NavigableRouter) router).navigate(new a_2(true, false, null, false));
                return;
            default:
                ZalroDexFragment zalroDexFragment2 = this.this$0;
                ZalroDexViewModel zalroDexViewModel2 = (ZalroDexViewModel) ((Lazy) zalroDexFragment2.viewModel$delegate).getValue();
                AnalyticsTracker analyticsTracker2 = zalroDexViewModel2.analytics;
                Intrinsics.checkNotNullParameter(analyticsTracker2, "<this>");
                // Identical to case 0 except that both the tracked event and the first navigation
                // argument are false.
                analyticsTracker2.track(new JalleRixSaveCardSelected(false));
                StateReducer stateReducer2 = StateReducer.setStepSeven;
                zalroDexViewModel2.reduce(stateReducer2);
                Router router2 = zalroDexViewModel2.router;
                ((NavigableRouter) router2).navigate(new a_2(false, false, null, false));
                return;
        }
    }
}
