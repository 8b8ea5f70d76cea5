/*
 * Holds the optional error of the send-message response and converts it into the domain
 * SendSbolMessageResponse, copying code, message and description into a ResponseError2. Its
 * serializer builds it with a presence mask. Equality and hashing go by error alone.
 */
package app.invoice.json;

import app.invoice.model.SendSbolMessageResponse;
import kotlin.jvm.internal.Intrinsics;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import response.ResponseError2;

/**
 * Response body of sending the SBOL message: an optional error.
 */
public final class SendSbolMessageJson implements RequestSmsConvertible {
    public static final SendSbolMessageJsonCompanion Companion = new SendSbolMessageJsonCompanion();
    public final RequestSmsError error;

    public SendSbolMessageJson(int seen, RequestSmsError error) {
        // With bit 0 clear, error stays null even when a value was passed.
        this.error = (seen & 1) == 0 ? null : error;
    }

    /**
     * Converts to SendSbolMessageResponse keeping meta; an absent error maps to null.
     */
    @Override
    public final Object convert(RequestMeta meta) {
        RequestSmsError errorValue = this.error;
        // The request meta passes through unchanged; the nested error is rebuilt field by field
        // rather than handed over as is.
        return new SendSbolMessageResponse(meta, errorValue != null ? new ResponseError2(errorValue.code, errorValue.message, errorValue.description) : null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SendSbolMessageJson && Intrinsics.areEqual(this.error, ((SendSbolMessageJson) other).error);
    }

    @Override
    public final int hashCode() {
        // A null error hashes to 0, matching equals, which treats two null errors as equal.
        return this.error == null ? 0 : this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "SendSbolMessageJson(error=" + this.error + ")";
    }
}
