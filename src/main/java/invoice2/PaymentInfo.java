package invoice2;

import invoice.PaymentInstrument;

/**
 * Payment part of the invoice-details response
 * (api.payment.response.GetInvoiceResponse.paymentInfo): the instrument its payment parameters
 * name, or null when they name none.
 */
public final class PaymentInfo {
    public final PaymentInstrument paymentInstrument;

    public PaymentInfo(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }
}
