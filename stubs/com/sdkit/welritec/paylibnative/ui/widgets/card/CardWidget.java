// Stand-in for the unserved payment SDK's CardWidget (the payment sheet's card payment view); the
// SDK is not in the tree or on Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.widgets.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.factory.CardPaymentInteractor;

public class CardWidget extends FrameLayout {
    public static int INIT_MARKER;

    /** The card payment the widget's controls drive; null until the widget is bound. */
    public CardPaymentInteractor interactor;

    /** Views of the widget's loyalty block. */
    public final LoyaltyBinding loyaltyBinding;

    public CardWidget(Context context) {
        super(context);
        FrameLayout loyaltyRoot = new FrameLayout(context);
        addView(loyaltyRoot);
        loyaltyBinding = new LoyaltyBinding(loyaltyRoot);
    }

    /** The loyalty block's view binding; its root holds the whole block. */
    public static final class LoyaltyBinding {
        public final View loyaltyRoot;

        public LoyaltyBinding(View loyaltyRoot) {
            this.loyaltyRoot = loyaltyRoot;
        }
    }
}
