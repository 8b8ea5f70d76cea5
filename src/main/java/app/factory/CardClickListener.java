/*
 * Handles clicks on the card widget, with action choosing one of three behaviours on the widget's
 * CardPaymentInteractor. Action 0 selects card payment and pays. Action 1 does the same after
 * tracking an analytics event, then opens the next screen. Any other value flips the loyalty
 * toggle, pushes the new checked flag into the interactor's errorState and pays again. Every
 * branch does nothing when the widget has no interactor.
 */
package app.factory;

import android.view.View;

import com.sdkit.welritec.paylibnative.ui.widgets.card.CardWidget;
import app.loyalty.LoyaltyStateHolder;
import app.cardviewobjects.LoyaltyStateVO;
import navigation.RouterActions;
import app.torlanor.PaymentWay;
import pay.sheet.sbp.AnalyticsEvent;
import pay.sheet.sbp.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Action is fixed at construction and picks the branch on every click.
 */
public final class CardClickListener implements View.OnClickListener {
    public final CardWidget widget;
    public final int action;

    public CardClickListener(CardWidget widget, int action) {
        this.action = action;
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int i = CardWidget.INIT_MARKER;

                CardPaymentInteractor interactor = widget.interactor;

                // With no interactor the click is ignored.
                if (interactor != null) {
                    interactor.paymentWaySelector.select(PaymentWay.CARD);
                    interactor.payWithSelectedCard();
                }
                return;
            }
            case 1: {
                int i = CardWidget.INIT_MARKER;

                CardPaymentInteractor interactor = widget.interactor;

                if (interactor != null) {
                    AnalyticsTracker analytics = interactor.analytics;
                    Intrinsics.checkNotNullParameter(analytics, "<this>");
                    // Tracking comes first, then card selection and payment, then navigation
                    // through the interactor's router.
                    analytics.track(AnalyticsEvent.CARD_PAYMENT_CLICKED);

                    interactor.paymentWaySelector.select(PaymentWay.CARD);
                    interactor.payWithSelectedCard();

                    RouterActions.openNextScreen(interactor.router);
                }
                return;
            }
            default: {
                int i = CardWidget.INIT_MARKER;

                CardPaymentInteractor interactor = widget.interactor;

                if (interactor != null) {
                    LoyaltyStateHolder loyaltyState = interactor.loyaltyStateHolder;
                    // Flips the stored flag, so true becomes false, and that new value is what the
                    // rebuilt state below carries.
                    loyaltyState.isLoyaltyEnabled ^= true;

                    MutableStateFlow errorState = interactor.errorState;
                    LoyaltyStateVO cardState = (LoyaltyStateVO) errorState.getValue();
                    LoyaltyStateVO updatedState;
                    // Only an existing state is copied with the new toggle value; a null state
                    // stays null, so setValue below republishes null.
                    if (cardState != null) {
                        Boolean isToggleChecked = loyaltyState.isLoyaltyEnabled;
                        updatedState = new LoyaltyStateVO(cardState.isLoading, cardState.isCaptionVisible,
                                cardState.captionResId, cardState.isToggleVisible, cardState.description,
                                isToggleChecked);
                    } else {
                        updatedState = null;
                    }
                    errorState.setValue(updatedState);

                    // Payment is requested only after the flag and the published state have both
                    // been updated.
                    interactor.payWithSelectedCard();
                }
                return;
            }
        }
    }
}
