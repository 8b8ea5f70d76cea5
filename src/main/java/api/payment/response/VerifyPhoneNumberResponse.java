/*
 * Immutable response to a phone-number verification, holding request metadata, an optional error
 * and SMS confirmation constraints. The three fields drive equals, hashCode and toString in the
 * same order. getPaymentInfo returns the error so PaymentResponse callers can check for failure.
 */
package api.payment.response;

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import response.ResponseError2;

import request.PaymentResponse;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPhoneNumberResponse implements PaymentResponse {

    public final RequestMeta meta;
    public final ResponseError2 error;
    public final SmsConfirmConstraints smsConfirmConstraints;

    public VerifyPhoneNumberResponse(RequestMeta requestMeta, ResponseError2 error, SmsConfirmConstraints smsConfirmConstraints) {
        this.meta = requestMeta;
        this.error = error;
        this.smsConfirmConstraints = smsConfirmConstraints;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyPhoneNumberResponse)) {
            return false;
        }
        VerifyPhoneNumberResponse verifyPhoneNumberResponse = (VerifyPhoneNumberResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two responses whose fields are all
        // null compare equal.
        if (!Intrinsics.areEqual(this.meta, verifyPhoneNumberResponse.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, verifyPhoneNumberResponse.error)) {
            return false;
        }
        return Intrinsics.areEqual(this.smsConfirmConstraints, verifyPhoneNumberResponse.smsConfirmConstraints);
    }

    public final int hashCode() {
        RequestMeta requestMeta = this.meta;
        // The hash is the traceId hash of meta (0 when meta is null) times 31, plus the error
        // hash, times 31, plus the constraints hash. When every field is null the result is 0.
        int metaPart = (requestMeta == null ? 0 : requestMeta.traceId.hashCode()) * 31;
        ResponseError2 error = this.error;
        int errorPart = (metaPart + (error == null ? 0 : error.hashCode())) * 31;
        SmsConfirmConstraints smsConfirmConstraints = this.smsConfirmConstraints;
        return errorPart + (smsConfirmConstraints != null ? smsConfirmConstraints.hashCode() : 0);
    }

    @Override
    public final ResponseError2 getPaymentInfo() {
        return this.error;
    }

    public final String toString() {
        // Plain concatenation, so null fields print as the text null.
        return "VerifyPhoneNumberResponse(meta=" + this.meta + ", error=" + this.error + ", smsConfirmConstraints=" + this.smsConfirmConstraints + ')';
    }

    @Override
    public final RequestMeta getMeta() {
        throw null;
    }
}
