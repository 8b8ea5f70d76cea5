/*
 * Carries the request meta and an optional ResponseError2 as the domain reply to sending the
 * message, and exposes both through the PaymentResponse getters.
 */
package app.invoice.model;

import kotlin.jvm.internal.Intrinsics;

import request.PaymentResponse;
import request.RequestMeta;
import response.ResponseError2;

/**
 * Reply to sending the SBOL message: meta and an optional error.
 */
public final class SendSbolMessageResponse implements PaymentResponse {
    public final RequestMeta meta;
    public final ResponseError2 error;

    public SendSbolMessageResponse(RequestMeta meta, ResponseError2 error) {
        this.meta = meta;
        this.error = error;
    }

    @Override
    public final RequestMeta getMeta() {
        return this.meta;
    }

    @Override
    public final ResponseError2 getPaymentInfo() {
        // Through the PaymentResponse interface, this getter returns the error, not payment data;
        // it is null when the response carried no error.
        return this.error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendSbolMessageResponse)) {
            return false;
        }
        SendSbolMessageResponse other = (SendSbolMessageResponse) obj;
        return Intrinsics.areEqual(this.meta, other.meta) && Intrinsics.areEqual(this.error, other.error);
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0, so two instances with null meta and a null error hash alike,
        // in line with equals.
        return (this.meta == null ? 0 : this.meta.hashCode()) * 31 + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public final String toString() {
        return "SendSbolMessageResponse(meta=" + this.meta + ", error=" + this.error + ')';
    }
}
