/*
 * Click listener tied to a ManualUpdateFragment, whose action code selects what a tap does. The
 * work is delegated to the fragment's view model and its router.
 */
package manualupdate;

import android.view.View;

import navigation.RouterNavigation;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final ManualUpdateFragment owner;
    public ViewClickListener(final ManualUpdateFragment owner1, final int action) {
        super();
        this.action = action;
        this.owner = owner1;
    }

    @Override
    public final void onClick(final View view) {
        // action 0 closes the screen, any other action navigates through the router
        switch (action) {
            case 0: {
                final ManualUpdateFragment owner = this.owner;
                // The owner is null-checked under its captured-instance name before the view model
                // is fetched.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getViewModel().close();
                break;
            }
            default: {
                final ManualUpdateViewModel viewModel = this.owner.getViewModel();
                viewModel.helper.getClass();
                // Unlike close, this branch reports no finish code; it passes the router and true
                // straight to RouterNavigation.navigate.
                RouterNavigation.navigate(viewModel.router, true);
                break;
            }
        }
    }
}
