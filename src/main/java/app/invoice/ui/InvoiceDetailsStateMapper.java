/*
 * Maps a payment loading result to the state of the invoice details screen, starting from a base
 * state built once from the payment configuration. An empty or default result shows the invoice
 * with a loading indicator. A content result shows it with the payment button and the payment
 * ways. Any other result returns the base state, with nothing visible.
 */
package app.invoice.ui;

import deeplink.config.PaymentConfig;
import payment.state.ContentState;
import payment.state.DefaultState;
import payment.state.EmptyState;
import payment.state.PaymentResult2;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDetailsStateMapper {

    public final InvoiceDetailsViewState baseState;

    public InvoiceDetailsStateMapper(PaymentConfig paymentConfig) {
        Intrinsics.checkNotNullParameter(paymentConfig, "config");


        // The base state has no invoice or button and all visibility flags off. Only brand loading
        // (the inverse of the brand-info-disabled flag) and sandbox come from the config.
        baseState = new InvoiceDetailsViewState(null, null, false, false, false, !paymentConfig.isBrandInfoDisabled(), paymentConfig.isSandbox(), false);
    }

    public final InvoiceDetailsViewState createState(InvoiceVO invoiceVO,
                                                    PaymentResult2 state,
                                                    PaymentButton paymentButton,
                                                    boolean longPayModeEnabled) {
        boolean isEmpty = state instanceof EmptyState;
        InvoiceDetailsViewState baseState = this.baseState;
        if (!isEmpty && !(state instanceof DefaultState)) {
            // Mask 96 leaves the value-2 bit clear, so the button passed in is used.
            return state instanceof ContentState ? InvoiceDetailsViewState.copyState(baseState, invoiceVO, paymentButton, false, true, longPayModeEnabled, 96) : baseState;
        }

        // Mask 98 sets the value-2 bit, so the button comes from the base state, which holds null.
        return InvoiceDetailsViewState.copyState(baseState, invoiceVO, null, true, false, longPayModeEnabled, 98);
    }
}
