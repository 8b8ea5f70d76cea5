/*
 * View model for the payment success screen. It starts the screen with a state that shows the
 * success label and asks for brand info to load. On finish it records the payment-done analytics
 * event, hands the stored finish code to the receiver and navigates back. The text and finishCode
 * fields are public and never assigned here, so finish passes on whatever another caller has
 * stored, or null if nothing was set.
 */
package app.paymentsuccess;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.d_2;

import app.flow.state.FinishCodeReceiver;
import app.jallerix.payment.JalleRixPaymentDone;
import app.invoice.InvoiceRepository;
import app.viewmodel.BaseViewModel;

import coroutines.CoroutineDispatchers;

import deeplink.config.PaymentConfig;

import navigation.NavigableRouter;
import navigation.Router;

import pay.sheet.sbp.AnalyticsTracker;
import invoice.PaymentKind;
import pay.sheet.sbp.PaymentMethodProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaymentSuccessPresenter extends BaseViewModel {
    public final AnalyticsTracker analytics;
    public final CoroutineDispatchers coroutineDispatchers;
    public final InvoiceRepository invoiceHolder;
    public final FinishCodeReceiver finishCodeReceiver;
    public final Router router;
    public final PaymentConfig config;
    public final PaymentMethodProvider paymentMethodProvider;
    /**
     * Fixed list of the NEW and SBOLPAY payment kinds, built once for each instance.
     */
    public final List paymentMethods;
    public String text;
    public d_2 finishCode;

    public PaymentSuccessPresenter(
            AnalyticsTracker analytics,
            CoroutineDispatchers coroutineDispatchers,
            InvoiceRepository invoiceHolder,
            FinishCodeReceiver finishCodeReceiver,
            Router router,
            PaymentConfig config,
            PaymentMethodProvider paymentMethodProvider) {
        super();
        this.analytics = analytics;
        this.coroutineDispatchers = coroutineDispatchers;
        this.invoiceHolder = invoiceHolder;
        this.finishCodeReceiver = finishCodeReceiver;
        this.router = router;
        this.config = config;
        this.paymentMethodProvider = paymentMethodProvider;
        this.paymentMethods = CollectionsKt.listOf(new PaymentKind[]{PaymentKind.NEW, PaymentKind.SBOLPAY});
    }

    @Override
    public final Object createInitialState() {
        // No invoice yet, needToLoadBrandInfo true, sandbox false and no additional message.
        return new PaymentSuccessViewState(null, true, false, R.string.welritec_native_payment_success_label, null);
    }

    /**
     * Reached from the fragment callback built with kind 0; the router must be a NavigableRouter
     * or the cast on the last step throws.
     */
    public final void finish() {
        this.analytics.track(JalleRixPaymentDone.INSTANCE);
        this.finishCodeReceiver.receive(this.finishCode);
        ((NavigableRouter) this.router).goBack();
    }
}
