/*
 * Immutable result of a request that returns a list of purchases, along with RequestMeta, a code,
 * optional error texts and an optional error list. The getters supply meta, code and the error
 * texts. equals compares the fields in order and stops at the first mismatch, and hashCode folds
 * all six with multiplier 31. toString appends each field to a StringBuilder, and
 * StringUtils.appendAndBuild adds the purchase list and the closing parenthesis.
 */
package belvivel;

import java.util.ArrayList;
import java.util.List;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class PurchasesResponse implements ErrorInfo {
    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    public final List errors;
    /**
     * Element type is not declared and the list may be null. Equality and hashing use the list's
     * own equals and hashCode, which for a java.util.List depend on element order.
     */
    public final List purchases;

    public PurchasesResponse(RequestMeta meta, int i, String str, String str2, ArrayList arrayList, ArrayList purchases) {
        this.meta = meta;
        this.code = i;
        this.errorMessage = str;
        this.errorDescription = str2;
        this.errors = arrayList;
        this.purchases = purchases;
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
        if (!(obj instanceof PurchasesResponse)) {
            return false;
        }
        PurchasesResponse other = (PurchasesResponse) obj;
        // Every check uses Intrinsics.areEqual, so nulls are allowed on both sides, and the method
        // returns false at the first field that differs.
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
        return Intrinsics.areEqual(this.purchases, other.purchases);
    }

    public final int hashCode() {
        RequestMeta meta = this.meta;
        // A null meta counts as 0; otherwise only traceId contributes. Example: null meta, code 2
        // and null message, description and errors give 1922, then 59582, then 1847042. With an
        // empty purchases list, whose hash is 1, the result is 1847043.
        int hashCode = (((((meta == null ? 0 : meta.traceId.hashCode()) * 31) + this.code) * 31) + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
        String str = this.errorDescription;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        List list = this.errors;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        List list2 = this.purchases;
        return hashCode3 + (list2 != null ? list2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PurchasesResponse(meta=");
        sb.append(this.meta);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", errorDescription=");
        sb.append(this.errorDescription);
        sb.append(", errors=");
        sb.append(this.errors);
        sb.append(", purchases=");
        // The purchases list and the closing ')' are finished by StringUtils.appendAndBuild.
        return StringUtils.appendAndBuild(sb, this.purchases, ')');
    }
}
