/*
 * Immutable result of posting an invoice: request metadata, an optional error, SMS confirmation
 * constraints and two strings holding a deep link and a form URL. equals compares all five fields
 * in declaration order and tolerates nulls. hashCode folds them with the multiply-by-31 chain, and
 * toString lists them in the same order. The error is exposed to PaymentResponse callers through
 * getPaymentInfo.
 */
package api.payment.response;

import util.StringUtils;

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import response.ResponseError2;

import request.PaymentResponse;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class PostInvoiceResponse implements PaymentResponse {

    public final RequestMeta meta;
    public final ResponseError2 error;
    public final SmsConfirmConstraints smsConfirmConstraints;
    /**
     * Both links are held as received. A null value hashes as 0 and prints as null.
     */
    public final String sbolPayDeepLink;
    public final String formUrl;

    public PostInvoiceResponse(RequestMeta requestMeta,
                               ResponseError2 error,
                               SmsConfirmConstraints smsConfirmConstraints,
                               String sbolPayDeepLink,
                               String formUrl
    ) {
        this.meta = requestMeta;
        this.error = error;
        this.smsConfirmConstraints = smsConfirmConstraints;
        this.sbolPayDeepLink = sbolPayDeepLink;
        this.formUrl = formUrl;
    }

    /**
     * Returns false at the first differing field. Intrinsics.areEqual lets any field be null on
     * either side.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostInvoiceResponse)) {
            return false;
        }
        PostInvoiceResponse postInvoiceResponse = (PostInvoiceResponse) obj;
        if (!Intrinsics.areEqual(this.meta, postInvoiceResponse.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, postInvoiceResponse.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smsConfirmConstraints, postInvoiceResponse.smsConfirmConstraints)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sbolPayDeepLink, postInvoiceResponse.sbolPayDeepLink)) {
            return false;
        }
        return Intrinsics.areEqual(this.formUrl, postInvoiceResponse.formUrl);
    }

    public final int hashCode() {
        RequestMeta requestMeta = this.meta;
        // Only meta.traceId feeds the hash, while equals compares the whole meta. Two responses
        // that differ only in other meta fields therefore share a hash but are unequal, which the
        // hash contract allows.
        int metaPart = (requestMeta == null ? 0 : requestMeta.traceId.hashCode()) * 31;
        ResponseError2 error = this.error;
        int errorPart = (metaPart + (error == null ? 0 : error.hashCode())) * 31;
        SmsConfirmConstraints smsConfirmConstraints = this.smsConfirmConstraints;
        int constraintsPart = (errorPart + (smsConfirmConstraints == null ? 0 : smsConfirmConstraints.hashCode())) * 31;
        String deepLink = this.sbolPayDeepLink;
        int deepLinkPart = (constraintsPart + (deepLink == null ? 0 : deepLink.hashCode())) * 31;
        String formUrl = this.formUrl;
        // formUrl is added without a final multiply, which closes the chain.
        return deepLinkPart + (formUrl != null ? formUrl.hashCode() : 0);
    }

    /**
     * Returns the error field, which is what PaymentResponse callers receive through this
     * accessor.
     */
    @Override
    public final ResponseError2 getPaymentInfo() {
        return this.error;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("PostInvoiceResponse(meta=");
        builder.append(this.meta);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(", smsConfirmConstraints=");
        builder.append(this.smsConfirmConstraints);
        builder.append(", sbolPayDeepLink=");
        builder.append(this.sbolPayDeepLink);
        builder.append(", formUrl=");
        // StringUtils.appendAndBuild receives the builder, formUrl and the closing parenthesis,
        // and produces the returned text.
        return StringUtils.appendAndBuild(builder, this.formUrl, ')');
    }

    @Override
    public final RequestMeta getMeta() {
        throw null;
    }
}
