/*
 * Immutable response to an SMS request, carrying request metadata, an optional error and SMS
 * confirmation constraints. equals and hashCode cover all three fields and tolerate nulls.
 * getPaymentInfo returns the error to PaymentResponse callers.
 */
package api.payment.response;

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import response.ResponseError2;

import request.PaymentResponse;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class RequestSmsResponse implements PaymentResponse {

    public final RequestMeta meta;
    public final ResponseError2 error;
    public final SmsConfirmConstraints smsConfirmConstraints;

    public RequestSmsResponse(RequestMeta requestMeta, ResponseError2 error, SmsConfirmConstraints smsConfirmConstraints) {
        this.meta = requestMeta;
        this.error = error;
        this.smsConfirmConstraints = smsConfirmConstraints;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestSmsResponse)) {
            return false;
        }
        RequestSmsResponse requestSmsResponse = (RequestSmsResponse) obj;
        // Fields are compared in the order meta, error, constraints, and each may be null on
        // either side.
        if (!Intrinsics.areEqual(this.meta, requestSmsResponse.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, requestSmsResponse.error)) {
            return false;
        }
        return Intrinsics.areEqual(this.smsConfirmConstraints, requestSmsResponse.smsConfirmConstraints);
    }

    public final int hashCode() {
        RequestMeta requestMeta = this.meta;
        // meta contributes only the hash of its traceId, times 31. A null meta contributes 0, so
        // the chain then starts from 0.
        int metaPart = (requestMeta == null ? 0 : requestMeta.traceId.hashCode()) * 31;
        ResponseError2 error = this.error;
        int errorPart = (metaPart + (error == null ? 0 : error.hashCode())) * 31;
        SmsConfirmConstraints smsConfirmConstraints = this.smsConfirmConstraints;
        // The constraints hash is added without a final multiply, and null adds 0.
        return errorPart + (smsConfirmConstraints != null ? smsConfirmConstraints.hashCode() : 0);
    }

    @Override
    public final ResponseError2 getPaymentInfo() {
        return this.error;
    }

    public final String toString() {
        // String concatenation renders any null field as the text null.
        return "RequestSmsResponse(meta=" + this.meta + ", error=" + this.error + ", smsConfirmConstraints=" + this.smsConfirmConstraints + ')';
    }

    @Override
    public final RequestMeta getMeta() {
        throw null;
    }
}
