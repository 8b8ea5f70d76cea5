/*
 * Immutable result of a purchase-confirmation request. It holds the request's RequestMeta, a
 * numeric code, an optional error message and description, and an error collection. The getters
 * expose meta, code and the two error texts. Equality and hashing are value-based over all five
 * fields, and toString lists every field by name.
 */
package belvivel;

import java.util.List;

import request.ErrorInfo;
import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPurchaseResponse implements ErrorInfo {

    public final RequestMeta meta;
    public final int code;
    public final String errorMessage;
    public final String errorDescription;
    /**
     * Declared as Object, but the constructor only ever stores a List here. Equality and hashing
     * therefore use that list's own equals and hashCode.
     */
    public final Object errors;

    public ConfirmPurchaseResponse(RequestMeta meta, int i, String str, String str2, List list) {
        this.meta = meta;
        this.code = i;
        this.errorMessage = str;
        this.errorDescription = str2;
        this.errors = list;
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
        if (!(obj instanceof ConfirmPurchaseResponse)) {
            return false;
        }
        ConfirmPurchaseResponse confirmPurchaseResponse = (ConfirmPurchaseResponse) obj;
        // meta and errors are compared with their own equals, so both must be non-null. The two
        // strings go through Intrinsics.areEqual, which treats two nulls as equal.
        return this.meta.equals(confirmPurchaseResponse.meta) && this.code == confirmPurchaseResponse.code && Intrinsics.areEqual(this.errorMessage, confirmPurchaseResponse.errorMessage) && Intrinsics.areEqual(this.errorDescription, confirmPurchaseResponse.errorDescription) && this.errors.equals(confirmPurchaseResponse.errors);
    }

    public final int hashCode() {
        // Only meta.traceId feeds the hash, and each later field is added and then multiplied by
        // 31, with a null string counted as 0. Example: traceId hash 1, code 2 and both strings
        // null gives (31+2)*31 = 1023, then 1023*31 = 31713, and a result of errors.hashCode() +
        // 983103.
        int hash = ((this.meta.traceId.hashCode() * 31) + this.code) * 31;
        String str = this.errorMessage;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.errorDescription;
        return this.errors.hashCode() + ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "ConfirmPurchaseResponse(meta=" + this.meta + ", code=" + this.code + ", errorMessage=" + this.errorMessage + ", errorDescription=" + this.errorDescription + ", errors=" + this.errors + ")";
    }
}
