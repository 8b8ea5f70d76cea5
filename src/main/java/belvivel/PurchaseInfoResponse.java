/*
 * Immutable result of a request for a single purchase. It holds RequestMeta, a code, optional
 * error texts, an optional error list and an optional Purchase from the billing client model. The
 * getters expose meta, code and the error texts, while the Purchase and error list are read
 * through the public fields. equals, hashCode and toString cover all six fields in declaration
 * order.
 */
package belvivel;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInfoResponse implements ErrorInfo {
    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    public final List errors;
    /**
     * May be null. Two instances then match only if the other purchase is also null, and a null
     * purchase hashes as 0.
     */
    public final Purchase purchase;

    public PurchaseInfoResponse(RequestMeta meta, int i, String str, String str2, ArrayList arrayList, Purchase purchase) {
        this.meta = meta;
        this.code = i;
        this.errorMessage = str;
        this.errorDescription = str2;
        this.errors = arrayList;
        this.purchase = purchase;
    }

    public final int getCode() {
        return this.code;
    }

    public final RequestMeta getMeta() {
        return this.meta;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getErrorDescription() {
        return this.errorDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseInfoResponse)) {
            return false;
        }
        PurchaseInfoResponse other = (PurchaseInfoResponse) obj;
        // Field checks stop at the first mismatch. Intrinsics.areEqual lets any field be null and
        // treats two nulls as equal.
        if (!Intrinsics.areEqual(this.meta, other.meta)) {
            return false;
        }
        if (this.code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorDescription, other.errorDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errors, other.errors)) {
            return false;
        }
        return Intrinsics.areEqual(this.purchase, other.purchase);
    }

    public final int hashCode() {
        RequestMeta meta = this.meta;
        // A null meta hashes as 0; otherwise only its traceId is used. Example: null meta, code 1
        // and every other field null gives 961 after the message, 29791 after the description and
        // 923521 after the errors, with 0 added for the purchase.
        int hashCode = (((((meta == null ? 0 : meta.traceId.hashCode()) * 31) + this.code) * 31) + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
        String str = this.errorDescription;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        List list = this.errors;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        Purchase purchase = this.purchase;
        return hashCode3 + (purchase != null ? purchase.hashCode() : 0);
    }

    public final String toString() {
        // Built by plain concatenation, so a null field prints as null.
        return "PurchaseInfoResponse(meta=" + this.meta + ", code=" + this.code + ", errorMessage=" + this.errorMessage + ", errorDescription=" + this.errorDescription + ", errors=" + this.errors + ", purchase=" + this.purchase + ")";
    }
}
