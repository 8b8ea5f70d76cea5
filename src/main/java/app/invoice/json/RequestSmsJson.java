/*
 * Holds the decoded reply to an SMS request: an optional error and optional user action
 * parameters, each null when absent. convert turns it into a RequestSmsResponse tagged with the
 * given request metadata. The error's code, message and description go into a ResponseError2, and
 * the action parameters become SMS confirmation constraints. Equality, hashing and text form cover
 * both fields.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import api.payment.response.RequestSmsResponse;
import response.ResponseError2;

public final class RequestSmsJson implements RequestSmsConvertible {
    public static final PostInvoiceJsonSerializerAccess Companion = new PostInvoiceJsonSerializerAccess();
    public final RequestSmsError error;
    public final ActionParamsJson userActions;

    /**
     * The 1 bit of seen marks error and the 2 bit marks userActions; a clear bit stores null for
     * that field.
     */
    public RequestSmsJson(int seen, RequestSmsError error, ActionParamsJson userActions) {
        if ((seen & 1) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }
        if ((seen & 2) == 0) {
            this.userActions = null;
            return;
        }
        this.userActions = userActions;
    }

    @Override
    public final Object convert(RequestMeta meta) {
        RequestSmsError errorValue;
        ActionParamsJson userActionsValue;
        return new RequestSmsResponse(meta, (errorValue = this.error) != null ? new ResponseError2(errorValue.code, errorValue.message, errorValue.description) : null, (userActionsValue = this.userActions) != null ? userActionsValue.toSmsConfirmConstraints() : null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestSmsJson)) {
            return false;
        }
        RequestSmsJson that = (RequestSmsJson) other;
        if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userActions, that.userActions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        RequestSmsError errorValue = this.error;
        // A null error counts as 0 before the multiply by 31, and a null userActions adds 0,
        // matching equals on nulls.
        int h = (errorValue == null ? 0 : errorValue.hashCode()) * 31;
        ActionParamsJson userActionsValue = this.userActions;
        return h + (userActionsValue != null ? userActionsValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RequestSmsJson(error=" + this.error + ", userActions=" + this.userActions + ")";
    }
}
