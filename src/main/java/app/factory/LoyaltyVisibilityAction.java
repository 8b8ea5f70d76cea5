/*
 * Zero-argument function that shows or hides the loyalty root of a CardWidget: action 0 sets it
 * GONE and any other value sets it VISIBLE, returning Unit either way.
 */
package app.factory;

import android.view.View;
import android.widget.FrameLayout;

import com.sdkit.welritec.paylibnative.ui.widgets.card.CardWidget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Action is fixed at construction, so one instance always moves the root in the same direction.
 */
public final class LoyaltyVisibilityAction extends Lambda implements Function0 {
    public final int action;

    public final CardWidget widget;

    public LoyaltyVisibilityAction(CardWidget widget, int action) {
        super(0);

        this.action = action;
        this.widget = widget;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                FrameLayout loyaltyRoot = (FrameLayout) widget.loyaltyBinding.loyaltyRoot;
                Intrinsics.checkNotNullExpressionValue(loyaltyRoot, "loyaltyBinding.loyaltyRoot");
                // GONE rather than INVISIBLE, so the hidden block takes no layout space.
                loyaltyRoot.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
            default: {
                FrameLayout loyaltyRoot = (FrameLayout) widget.loyaltyBinding.loyaltyRoot;
                Intrinsics.checkNotNullExpressionValue(loyaltyRoot, "loyaltyBinding.loyaltyRoot");
                loyaltyRoot.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
        }
    }
}
