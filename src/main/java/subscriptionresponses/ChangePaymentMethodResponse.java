package subscriptionresponses;

import java.util.ArrayList;

import paymentmethod.PaymentMethodChange;

import request.RequestMeta;

/**
 * Response to a change of a subscription's payment method. errors and change are null when the
 * reply had none.
 */
public final class ChangePaymentMethodResponse {
    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    public final ArrayList errors;
    public final PaymentMethodChange change;

    public ChangePaymentMethodResponse(RequestMeta meta, int code, String errorMessage, String errorDescription, ArrayList errors, PaymentMethodChange change) {
        this.meta = meta;
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
        this.errors = errors;
        this.change = change;
    }
}
