package app.paymentsuccess;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.FinishCode;

import app.flow.state.FinishCodeReceiver;
import app.invoice.InvoiceRepository;
import app.lambda.ListenerProperty;
import app.lambda.SuspendBodyLambda;
import app.viewmodel.BaseViewModel;

import cn.k0_2;

import coroutines.CoroutineDispatchers;

import deeplink.config.PaymentConfig;

import app.db.l_2;

import fn.j0_2;
import fn.p_2;

import navigation.NavigableRouter;
import navigation.Router;

import pay.sheet.sbp.AnalyticsTracker;
import pay.sheet.sbp.PaymentMethod;
import pay.sheet.sbp.PaymentMethodProvider;
import pay.sheet.sbp.PaymentMethodSelected;
import pay.sheet.sbp.SmsSentReceiver;

import java.util.List;

/**
 * View model for the payment success screen. It holds the finish code that is reported when the
 * screen closes.
 */
public final class PaymentSuccessPresenter extends BaseViewModel {
    public final AnalyticsTracker analytics;
    public final CoroutineDispatchers coroutineDispatchers;
    public final InvoiceRepository invoiceHolder;
    public final FinishCodeReceiver finishCodeReceiver;
    public final Router router;
    public final PaymentConfig config;
    public final PaymentMethodProvider paymentMethodProvider;
    public final List paymentMethods;
    public String text;
    public FinishCode finishCode;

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
        // Fixed list of two payment methods, in this order: NEW, SBOLPAY.
        this.paymentMethods = l_2.p(new PaymentMethod[]{PaymentMethod.NEW, PaymentMethod.SBOLPAY});
    }

    @Override
    public final Object createInitialState() {
        // Starts with no invoice, brand info still to load, not sandbox, the default success label
        // and no additional message.
        return new PaymentSuccessViewState(null, true, false, R.string.welritec_native_payment_success_label, null);
    }

    /**
     * Order: analytics event, then the finish code (passed as is, even if null), then navigating
     * back. The router must be a NavigableRouter, or the cast throws.
     */
    public final void finish() {
        this.analytics.track(SmsSentReceiver.EVENT);
        this.finishCodeReceiver.receive(this.finishCode);
        ((NavigableRouter) this.router).goBack();
    }

    public final void loadBrandInfo() {
        // The selected payment method is tracked before collection starts.
        this.analytics.track(new PaymentMethodSelected(this.paymentMethodProvider.getPaymentMethod()));
        launchCollect(j0_2.j(new p_2(new SuspendBodyLambda(2, null)), k0_2.c), new ListenerProperty(this, null, 1));
    }
}
