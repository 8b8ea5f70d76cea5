/*
 * Immutable holder for an invoice query result: the owning application and owner, invoice id,
 * date, integer status, image, invoice body, card, method and receipt lists, payment info, request
 * metadata and an optional error. Every field is assigned once in the constructor and only read
 * afterwards. equals, hashCode and toString walk the fields in declaration order. PaymentResponse
 * callers reach the error through getPaymentInfo.
 */
package api.payment.response;


import response.ResponseError2;

import invoice2.Invoice;
import invoice2.PaymentInfo;

import java.util.Date;
import java.util.List;

import checks.EnumUtils;

import request.PaymentResponse;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;


public final class GetInvoiceResponse implements PaymentResponse {

    public final String applicationCode;
    public final String applicationName;
    public final String ownerCode;
    public final String ownerName;
    public final Integer invoiceId;
    public final Date invoiceDate;
    /**
     * Status code kept as a plain int. toString turns 1 through 8 into names and any other value
     * into the text null.
     */
    public final int invoiceStatus;
    public final String image;
    public final Invoice invoice;
    /**
     * cards, methods and receipts arrive as List in the constructor but are held as Object, so
     * callers must cast to use them as lists.
     */
    public final Object cards;
    public final Object methods;
    public final PaymentInfo paymentInfo;
    public final Object receipts;
    /**
     * equals compares this whole object, but hashCode uses only its traceId.
     */
    public final RequestMeta meta;
    public final ResponseError2 error;

    public GetInvoiceResponse(String applicationCode,
                              String applicationName,
                              String ownerCode,
                              String ownerName,
                              Integer invoiceId,
                              Date invoiceDate,
                              int invoiceStatus,
                              String image,
                              Invoice invoice,
                              List cards,
                              List methods,
                              PaymentInfo paymentInfo,
                              List receipts,
                              RequestMeta requestMeta,
                              ResponseError2 error
    ) {
        // The status goes through EnumUtils before any field is assigned, so if that check throws,
        // no object is produced.
        EnumUtils.checkEnumNotNull(invoiceStatus, "invoiceStatus");

        this.applicationCode = applicationCode;
        this.applicationName = applicationName;
        this.ownerCode = ownerCode;
        this.ownerName = ownerName;
        this.invoiceId = invoiceId;
        this.invoiceDate = invoiceDate;
        this.invoiceStatus = invoiceStatus;
        this.image = image;
        this.invoice = invoice;
        this.cards = cards;
        this.methods = methods;
        this.paymentInfo = paymentInfo;
        this.receipts = receipts;
        this.meta = requestMeta;
        this.error = error;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch.
     * Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal, and
     * invoiceStatus is compared as an int.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetInvoiceResponse)) {
            return false;
        }
        GetInvoiceResponse getInvoiceResponse = (GetInvoiceResponse) obj;
        if (!Intrinsics.areEqual(this.applicationCode, getInvoiceResponse.applicationCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.applicationName, getInvoiceResponse.applicationName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerCode, getInvoiceResponse.ownerCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerName, getInvoiceResponse.ownerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invoiceId, getInvoiceResponse.invoiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invoiceDate, getInvoiceResponse.invoiceDate)) {
            return false;
        }
        if (this.invoiceStatus != getInvoiceResponse.invoiceStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, getInvoiceResponse.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invoice, getInvoiceResponse.invoice)) {
            return false;
        }
        // cards, methods, receipts and meta are compared by calling equals on this instance's own
        // value, so these are expected to be non-null on the left side.
        if (!this.cards.equals(getInvoiceResponse.cards)) {
            return false;
        }
        if (!this.methods.equals(getInvoiceResponse.methods)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentInfo, getInvoiceResponse.paymentInfo)) {
            return false;
        }
        if (!this.receipts.equals(getInvoiceResponse.receipts)) {
            return false;
        }
        if (!this.meta.equals(getInvoiceResponse.meta)) {
            return false;
        }
        return Intrinsics.areEqual(this.error, getInvoiceResponse.error);
    }

    /**
     * Uses the usual chain: running total plus field hash, times 31, and a null field adds 0. For
     * example, with only applicationCode set to a string whose hash is 5, the first step gives 5 *
     * 31 = 155 before applicationName is added.
     */
    public final int hashCode() {
        String applicationCode = this.applicationCode;
        int hashcode = 0;
        int applicationCodePart = (applicationCode == null ? 0 : applicationCode.hashCode()) * 31;
        String applicationName = this.applicationName;
        int applicationNamePart = (applicationCodePart + (applicationName == null ? 0 : applicationName.hashCode())) * 31;
        String ownerCode = this.ownerCode;
        int ownerCodePart = (applicationNamePart + (ownerCode == null ? 0 : ownerCode.hashCode())) * 31;
        String ownerName = this.ownerName;
        int ownerNamePart = (ownerCodePart + (ownerName == null ? 0 : ownerName.hashCode())) * 31;
        Integer invoiceId = this.invoiceId;
        int invoiceIdPart = (ownerNamePart + (invoiceId == null ? 0 : invoiceId.hashCode())) * 31;
        Date date = this.invoiceDate;
        // invoiceStatus enters through HashUtils.ordinal rather than as its raw int. It is added
        // after the date step has already been multiplied by 31.
        int invoiceStatusPart = (util.HashUtils.ordinal(this.invoiceStatus) + ((invoiceIdPart + (date == null ? 0 : date.hashCode())) * 31)) * 31;
        String image = this.image;
        int imagePart = (invoiceStatusPart + (image == null ? 0 : image.hashCode())) * 31;
        Invoice invoice = this.invoice;
        int invoicePart = (imagePart + (invoice == null ? 0 : invoice.hashCode())) * 31;
        int cardsPart = (this.cards.hashCode() + invoicePart) * 31;
        int methodsPart = (this.methods.hashCode() + cardsPart) * 31;
        PaymentInfo paymentInfo = this.paymentInfo;
        // HashUtils.combineHash merges meta.traceId with the running total after paymentInfo and
        // receipts. Only the trace id of the metadata affects the hash.
        int metaPart = util.HashUtils.combineHash(this.meta.traceId, (this.receipts.hashCode() + ((methodsPart + (paymentInfo == null ? 0 : paymentInfo.hashCode())) * 31)) * 31);
        ResponseError2 error = this.error;
        // error is added last with no further multiply, and a null error adds 0.
        if (error != null) {
            hashcode = error.hashCode();
        }
        return metaPart + hashcode;
    }

    /**
     * Satisfies the PaymentResponse accessor by returning the error field, not paymentInfo.
     */
    @Override
    public final ResponseError2 getPaymentInfo() {
        return this.error;
    }

    public final String toString() {
        // Produces Name(field=value, ...) text, with the invoice, lists, meta and error rendered
        // by their own toString.
        StringBuilder builder = new StringBuilder("GetInvoiceResponse(applicationCode=");
        builder.append(this.applicationCode);
        builder.append(", applicationName=");
        builder.append(this.applicationName);
        builder.append(", ownerCode=");
        builder.append(this.ownerCode);
        builder.append(", ownerName=");
        builder.append(this.ownerName);
        builder.append(", invoiceId=");
        builder.append(this.invoiceId);
        builder.append(", invoiceDate=");
        builder.append(this.invoiceDate);
        builder.append(", invoiceStatus=");
        int status = this.invoiceStatus;
        // Maps status codes to names: 1 CREATED, 2 EXECUTED, 3 CANCELLED, 4 PAID, 5 CONFIRMED, 6
        // REVERSED, 7 REFUNDED, 8 WAIT. Any other value, such as 0 or 9, prints the text null.
        builder.append(status != 1 ? status != 2 ? status != 3 ? status != 4 ? status != 5 ? status != 6 ? status != 7 ? status != 8 ? "null" : "WAIT" : "REFUNDED" : "REVERSED" : "CONFIRMED" : "PAID" : "CANCELLED" : "EXECUTED" : "CREATED");
        builder.append(", image=");
        builder.append(this.image);
        builder.append(", invoice=");
        builder.append(this.invoice);
        builder.append(", cards=");
        builder.append(this.cards);
        builder.append(", methods=");
        builder.append(this.methods);
        builder.append(", paymentInfo=");
        builder.append(this.paymentInfo);
        builder.append(", receipts=");
        builder.append(this.receipts);
        builder.append(", meta=");
        builder.append(this.meta);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final RequestMeta getMeta() {
        throw null;
    }
}
