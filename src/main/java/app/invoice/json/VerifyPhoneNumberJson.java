/*
 * Holds the optional error and action parameters of the phone-number check response and converts
 * them into VerifyPhoneNumberResponse. The constructor keeps each value only if its bit in seen is
 * set: bit 0 for error, bit 1 for actionParams. convert keeps the request meta, rebuilds a present
 * error as ResponseError2 and passes present action parameters through toSmsConfirmConstraints.
 * Equality and hashing cover both fields.
 */
package app.invoice.json;

import api.payment.response.VerifyPhoneNumberResponse;
import kotlin.jvm.internal.Intrinsics;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import response.ResponseError2;

/**
 * Phone number check response; both properties are optional, so seen 0 gives an object with both
 * null.
 */
public final class VerifyPhoneNumberJson implements RequestSmsConvertible {
    public static final InvoiceCardInfoJsonCompanion Companion = new InvoiceCardInfoJsonCompanion();
    public final RequestSmsError error;
    public final ActionParamsJson actionParams;

    public VerifyPhoneNumberJson(int seen, RequestSmsError error, ActionParamsJson actionParams) {
        this.error = (seen & 1) == 0 ? null : error;
        // For example, seen = 2 keeps actionParams and nulls error, and seen = 3 keeps both.
        this.actionParams = (seen & 2) == 0 ? null : actionParams;
    }

    /**
     * Converts to VerifyPhoneNumberResponse keeping meta; error becomes ResponseError2 and
     * actionParams becomes toSmsConfirmConstraints(); each absent one maps to null.
     */
    @Override
    public final Object convert(RequestMeta meta) {
        RequestSmsError errorValue = this.error;
        ActionParamsJson actionParamsValue = this.actionParams;
        return new VerifyPhoneNumberResponse(meta, errorValue != null ? new ResponseError2(errorValue.code, errorValue.message, errorValue.description) : null, actionParamsValue != null ? actionParamsValue.toSmsConfirmConstraints() : null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerifyPhoneNumberJson)) {
            return false;
        }
        VerifyPhoneNumberJson that = (VerifyPhoneNumberJson) other;
        return Intrinsics.areEqual(this.error, that.error) && Intrinsics.areEqual(this.actionParams, that.actionParams);
    }

    @Override
    public final int hashCode() {
        // Each null field contributes 0, so two instances with both fields null both hash to 0, in
        // line with equals.
        int h = (this.error == null ? 0 : this.error.hashCode()) * 31;
        return h + (this.actionParams != null ? this.actionParams.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "VerifyPhoneNumberJson(error=" + this.error + ", actionParams=" + this.actionParams + ")";
    }
}
