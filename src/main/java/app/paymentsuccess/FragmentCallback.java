/*
 * A no-argument callback bound to the payment success fragment, with its action picked by kind:
 * kind 0 asks the fragment's view model to finish and returns Unit, and any other value returns a
 * Glide request manager for the fragment's context.
 */
package app.paymentsuccess;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentCallback extends Lambda implements Function0 {
    public final int kind;
    public final PaymentSuccessFragment fragment;

    public FragmentCallback(PaymentSuccessFragment paymentSuccessFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = paymentSuccessFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.fragment.getViewModel().finish();
                return Unit.INSTANCE;
            // Covers every kind other than 0, not only 1.
            default:
                RequestManager requestManager = Glide.with(this.fragment.requireContext());
                // Throws if Glide gives back null, naming the call in the message.
                Intrinsics.checkNotNullExpressionValue(requestManager, "with(requireContext())");
                return requestManager;
        }
    }
}
