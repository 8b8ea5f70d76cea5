/*
 * Payment action that holds the form URL where the TPay payment continues; equality, hashing and
 * text all depend on that one URL.
 */
package invoice;

/**
 * Payment action that continues at formUrl.
 */
public final class TPayPayment extends PaymentAction {
    public final String formUrl;

    public TPayPayment(String formUrl) {
        this.formUrl = formUrl;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof TPayPayment && kotlin.jvm.internal.Intrinsics.areEqual(this.formUrl, ((TPayPayment) obj).formUrl));
    }

    /**
     * A null formUrl makes hashCode throw a NullPointerException, although equals would compare
     * two null URLs as equal.
     */
    public final int hashCode() {
        return this.formUrl.hashCode();
    }

    public final String toString() {
        return "TPayPayment(formUrl=" + this.formUrl + ")";
    }
}
