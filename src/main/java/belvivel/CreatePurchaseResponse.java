/*
 * Immutable result of a purchase-creation request. It carries RequestMeta, a code, optional error
 * texts, an optional error list and an optional PurchaseInfo. It serves ErrorInfo through the meta
 * and error getters, and PurchasePayloadProvider through a payload getter that here always yields
 * null. equals ignores the payload, while hashCode and toString treat it as a fixed null field
 * between errorDescription and errors.
 */
package belvivel;

import invoice.PurchasePayloadProvider;

import java.util.ArrayList;

import purchases.PurchaseInfo;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePurchaseResponse implements ErrorInfo, PurchasePayloadProvider {

    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    public final ArrayList errors;
    public final PurchaseInfo purchaseInfo;

    public CreatePurchaseResponse(RequestMeta meta, int i, String str, String str2, ArrayList arrayList, PurchaseInfo purchaseInfo) {
        this.meta = meta;
        this.code = i;
        this.errorMessage = str;
        this.errorDescription = str2;
        this.errors = arrayList;
        this.purchaseInfo = purchaseInfo;
    }

    /**
     * Returns null for every instance. hashCode and toString both assume this constant instead of
     * calling the getter.
     */
    @Override
    public final Object getPurchasePayload() {
        return null;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public final RequestMeta getMeta() {
        return this.meta;
    }

    @Override
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final String getErrorDescription() {
        return this.errorDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreatePurchaseResponse)) {
            return false;
        }
        CreatePurchaseResponse other = (CreatePurchaseResponse) obj;
        // meta is compared with its own equals and so must be non-null. The strings, the errors
        // list and purchaseInfo may each be null, and two nulls compare equal.
        return this.meta.equals(other.meta) && this.code == other.code && Intrinsics.areEqual(this.errorMessage, other.errorMessage) && Intrinsics.areEqual(this.errorDescription, other.errorDescription) && Intrinsics.areEqual(this.errors, other.errors) && Intrinsics.areEqual(this.purchaseInfo, other.purchaseInfo);
    }

    public final int hashCode() {
        // Only meta.traceId feeds the hash, so meta and its traceId must be non-null. Each
        // following field is added and then multiplied by 31, with null counted as 0.
        int hash = ((this.meta.traceId.hashCode() * 31) + this.code) * 31;
        String str = this.errorMessage;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.errorDescription;
        // the always-null purchase payload contributes 0, hence 31 * 31
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 961;
        ArrayList arrayList = this.errors;
        int hashCode3 = (hashCode2 + (arrayList == null ? 0 : arrayList.hashCode())) * 31;
        PurchaseInfo info = this.purchaseInfo;
        // Example: traceId hash 1, code 0 and every nullable field null gives 961, then 29791,
        // then 29791*961 = 28629151, then 887503681. That value fits in an int, and the final
        // purchaseInfo term adds 0.
        return hashCode3 + (info != null ? info.hashCode() : 0);
    }

    public final String toString() {
        // The payload is written as fixed text rather than read from getPurchasePayload, which
        // matches that getter's constant null.
        return "CreatePurchaseResponse(meta=" + this.meta + ", code=" + this.code + ", errorMessage=" + this.errorMessage + ", errorDescription=" + this.errorDescription + ", purchasePayload=null, errors=" + this.errors + ", purchaseInfo=" + this.purchaseInfo + ")";
    }
}
