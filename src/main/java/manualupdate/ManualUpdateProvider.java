/*
 * No-argument function tied to a ManualUpdateFragment, whose behaviour is chosen by kind. Kind 0
 * closes the screen through the fragment's view model and returns Unit. Any other kind returns a
 * Glide RequestManager for the fragment's context.
 */
package manualupdate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ManualUpdateProvider extends Lambda implements Function0 {
    public final int kind;
    public final ManualUpdateFragment owner;
    public ManualUpdateProvider(final ManualUpdateFragment owner1, final int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner1;
    }

    @Override // runtime.Lambda
    public final Object invoke() {
        switch (kind) {
            case 0: {
                owner.getViewModel().close();
                return Unit.INSTANCE;
            }
            default: {
                // Glide.with scopes the returned RequestManager to this context.
                final RequestManager requestManager = Glide.with(owner.requireContext());
                Intrinsics.checkNotNullExpressionValue(requestManager, "with(requireContext())");
                return requestManager;
            }
        }
    }
}
