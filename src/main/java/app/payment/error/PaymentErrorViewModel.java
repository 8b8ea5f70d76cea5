/*
 * Backs the payment error screen: holds the collaborators and the mutable error action, start
 * params and finish result that the click listener reads, and closes the screen. closeScreen
 * reports the current payment method to analytics, passes the stored finish result to
 * FinishCodeReceiver, and only then closes the router.
 */
package app.payment.error;

import pay.sheet.sbp.AnalyticsTracker;
import invoice.PaymentKind;
import analytics.PaymentMethodEvent;
import pay.sheet.sbp.PaymentMethodProvider;

import app.flow.state.FinishCodeReceiver;
import app.viewmodel.BaseViewModel;

import deeplink.config.PaymentConfig;

import navigation.NavigableRouter;
import navigation.Router;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentErrorViewModel extends BaseViewModel {

    public final AnalyticsTracker analytics;
    public final FinishCodeReceiver finishCodeReceiver;
    public final PaymentConfig config;
    /**
     * Public and mutable; closeScreen forwards whatever value it holds, null included, since
     * nothing here assigns it.
     */
    public com.sdkit.welritec.paylibnative.ui.common.d_2 finishResult;
    /**
     * Read by PaymentErrorClickListener, which throws if this is still null when the action button
     * is clicked.
     */
    public com.sdkit.welritec.paylibnative.ui.routing.a_2 errorAction;
    public com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 startParams;
    public final PaymentMethodProvider paymentMethodProvider;
    public final Router router;

    public PaymentErrorViewModel(
            AnalyticsTracker analyticsTracker,
            FinishCodeReceiver finishCodeReceiver,
            Router router,
            PaymentMethodProvider paymentMethodProvider,
            PaymentConfig paymentConfig) {
        Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(paymentMethodProvider, "paymentMethodProvider");
        Intrinsics.checkNotNullParameter(paymentConfig, "config");
        this.analytics = analyticsTracker;
        this.finishCodeReceiver = finishCodeReceiver;
        this.router = router;
        this.paymentMethodProvider = paymentMethodProvider;
        this.config = paymentConfig;
    }

    /**
     * Tracking and the finish code both happen before the close, and the router must be a
     * NavigableRouter or the cast throws.
     */
    public final void closeScreen() {
        PaymentKind paymentMethod = this.paymentMethodProvider.getPaymentMethod();
        AnalyticsTracker analyticsTracker = this.analytics;
        Intrinsics.checkNotNullParameter(analyticsTracker, "<this>");
        analyticsTracker.track(new PaymentMethodEvent(paymentMethod));
        this.finishCodeReceiver.receive(this.finishResult);
        ((NavigableRouter) this.router).close();
    }

    @Override
    public final Object createInitialState() {
        // Starts with no trace id and both flags false.
        return new PaymentErrorViewState(null, false, false);
    }
}
