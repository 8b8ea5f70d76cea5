/*
 * Holds a post-invoice reply: an optional error, user action parameters, a deep link and a form
 * URL, each nullable. As a RequestSmsConvertible, convert pairs these with request metadata and
 * builds a PostInvoiceResponse, turning the error and action parameters into their response types
 * and passing both strings through unchanged. Equality, hashing and toString cover all four
 * fields.
 */
package app.invoice.json;

import api.payment.response.PostInvoiceResponse;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import response.ResponseError2;

public final class PostInvoiceJson implements RequestSmsConvertible {
    public static final PostInvoiceJsonCompanion Companion = new PostInvoiceJsonCompanion();
    public final String formUrl;
    public final RequestSmsError error;
    public final String sbolPayDeepLink;
    public final ActionParamsJson userActions;

    /**
     * Bits 1, 2, 4 and 8 of i mark error, userActions, sbolPayDeepLink and formUrl as present, and
     * a clear bit stores null. Example: i = 12 keeps the two strings and leaves error and
     * userActions null.
     */
    public PostInvoiceJson(int i, RequestSmsError requestSmsError, ActionParamsJson actionParamsJson, String str, String str2) {
        if ((i & 1) == 0) {
            this.error = null;
        } else {
            this.error = requestSmsError;
        }
        if ((i & 2) == 0) {
            this.userActions = null;
        } else {
            this.userActions = actionParamsJson;
        }
        if ((i & 4) == 0) {
            this.sbolPayDeepLink = null;
        } else {
            this.sbolPayDeepLink = str;
        }
        if ((i & 8) == 0) {
            this.formUrl = null;
        } else {
            this.formUrl = str2;
        }
    }

    @Override
    public final Object convert(RequestMeta requestMeta) {
        RequestSmsError requestSmsError = this.error;
        Object obj = null;
        if (requestSmsError != null) {
            // Copies code, message and description from the SMS error into the response error.
            obj = new ResponseError2(requestSmsError.code, requestSmsError.message, requestSmsError.description);
        }
        ActionParamsJson actionParamsJson2 = this.userActions;
        return new PostInvoiceResponse(requestMeta, (ResponseError2) obj, actionParamsJson2 != null ? actionParamsJson2.toSmsConfirmConstraints() : null, this.sbolPayDeepLink, this.formUrl);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostInvoiceJson)) {
            return false;
        }
        PostInvoiceJson postInvoiceJson = (PostInvoiceJson) obj;
        if (!Intrinsics.areEqual(this.error, postInvoiceJson.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userActions, postInvoiceJson.userActions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sbolPayDeepLink, postInvoiceJson.sbolPayDeepLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formUrl, postInvoiceJson.formUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        RequestSmsError requestSmsError = this.error;
        int m = (requestSmsError == null ? 0 : requestSmsError.hashCode()) * 31;
        ActionParamsJson actionParamsJson = this.userActions;
        int m2 = (m + (actionParamsJson == null ? 0 : actionParamsJson.hashCode())) * 31;
        String str = this.sbolPayDeepLink;
        int m3 = (m2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.formUrl;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return m3 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PostInvoiceJson(error=");
        sb.append(this.error);
        sb.append(", userActions=");
        sb.append(this.userActions);
        sb.append(", sbolPayDeepLink=");
        sb.append(this.sbolPayDeepLink);
        sb.append(", formUrl=");
        return StringUtils.appendAndBuild(sb, this.formUrl, ')');
    }
}
