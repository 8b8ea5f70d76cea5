package pay.sheet.sbp;

import invoice.PaymentKind;

/**
 * Gives the payment method that the user has chosen on the payment sheet.
 */
public interface PaymentMethodProvider {
    PaymentKind getPaymentMethod();
}
