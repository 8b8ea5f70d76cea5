/*
 * Payment method holding a success URL and a failure URL, both required non-null and both part of
 * equality and hashing.
 */
package invoice;

public final class TPay extends PaymentMethod {
    public final String failUrl;
    public final String successUrl;

    public TPay(String successUrl, String failUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successUrl, "successUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failUrl, "failUrl");
        this.successUrl = successUrl;
        this.failUrl = failUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TPay)) {
            return false;
        }
        TPay tPay = (TPay) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.successUrl, tPay.successUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.failUrl, tPay.failUrl);
    }

    public final int hashCode() {
        // successUrl is weighted by 31, so order matters: ("a","b") hashes to 97 times 31 plus 98
        // = 3105, while ("b","a") gives 98 times 31 plus 97 = 3135.
        return this.failUrl.hashCode() + (this.successUrl.hashCode() * 31);
    }

    public final String toString() {
        // Prints successUrl before failUrl, in constructor order.
        StringBuilder sb = new StringBuilder("TPay(successUrl=");
        sb.append(this.successUrl);
        sb.append(", failUrl=");
        return util.StringUtils.appendAndBuild(sb, this.failUrl, ')');
    }
}
