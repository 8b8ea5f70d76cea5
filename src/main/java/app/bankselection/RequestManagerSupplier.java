/*
 * A no-argument function on a banks fragment whose kind picks one of two jobs. Kind 0 closes the
 * screen through the view model's router and returns Unit. Any other kind returns a Glide request
 * manager for the fragment's context.
 */
package app.bankselection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import navigation.RouterExtensions;

public final class RequestManagerSupplier extends Lambda implements Function0 {
    public final BanksFragment fragment;

    public final int kind;

    public RequestManagerSupplier(BanksFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                BanksFragment banksFragment = fragment;
                RouterExtensions.close(banksFragment.getViewModel().router);
                return Unit.INSTANCE;
            }
            default: {
                BanksFragment banksFragment = fragment;
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this kind must run while it is.
                RequestManager glideRequestManager = Glide.with(banksFragment.requireContext());
                Intrinsics.checkNotNullExpressionValue(glideRequestManager, "with(requireContext())");
                return glideRequestManager;
            }
        }
    }
}
