package app.paymentmethod;

import invoice.PaymentMethod;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the payment method the invoice is to be paid with; null until one is selected.
 */
public final class PaymentMethodSelector {
    public final MutableStateFlow<PaymentMethod> selectedMethod = StateFlowKt.MutableStateFlow(null);

    public final void select(PaymentMethod method) {
        selectedMethod.setValue(method);
    }
}
