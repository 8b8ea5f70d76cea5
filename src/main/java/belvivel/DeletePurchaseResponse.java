/*
 * Immutable result of a purchase-deletion request. It holds RequestMeta, a code, an optional error
 * message and description, and an optional error list, with getters for meta, code and the error
 * texts. equals checks the fields one at a time and stops at the first mismatch, and hashCode
 * folds them with multiplier 31. toString builds its text with a StringBuilder, and
 * StringUtils.appendAndBuild completes the last piece.
 */
package belvivel;

import java.util.ArrayList;
import java.util.List;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class DeletePurchaseResponse implements ErrorInfo {
    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    /**
     * Holds the same list object the constructor receives, so later changes to that list show up
     * in equals, hashCode and toString.
     */
    public final List errors;

    public DeletePurchaseResponse(RequestMeta meta, int i, String str, String str2, ArrayList arrayList) {
        this.meta = meta;
        this.code = i;
        this.errorMessage = str;
        this.errorDescription = str2;
        this.errors = arrayList;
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
        if (!(obj instanceof DeletePurchaseResponse)) {
            return false;
        }
        DeletePurchaseResponse other = (DeletePurchaseResponse) obj;
        // Checks run in field order and return false at the first difference. Every comparison
        // goes through Intrinsics.areEqual, so any field, meta included, may be null, and two
        // nulls match.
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
        return true;
    }

    public final int hashCode() {
        RequestMeta meta = this.meta;
        // A null meta counts as 0; otherwise only its traceId's hash is used, so that traceId must
        // be non-null. Example: null meta, code 5 and all other fields null gives 5*31*31 = 4805,
        // then 148955, and the null errors add 0.
        int hash = (((((meta == null ? 0 : meta.traceId.hashCode()) * 31) + this.code) * 31)
                + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
        String str = this.errorDescription;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        List list = this.errors;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    public final String toString() {
        // Each field is appended as name=value, separated by a comma and a space, after the class
        // name and opening parenthesis; a null field prints as null.
        StringBuilder sb = new StringBuilder("DeletePurchaseResponse(meta=");
        sb.append(this.meta);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", errorDescription=");
        sb.append(this.errorDescription);
        sb.append(", errors=");
        // The last field and the closing ')' go to StringUtils.appendAndBuild, whose result
        // is the finished string.
        return StringUtils.appendAndBuild(sb, this.errors, ')');
    }
}
