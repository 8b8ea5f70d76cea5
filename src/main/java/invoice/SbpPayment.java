/*
 * Payment action that holds the form URL where the SBP payment continues; two instances are equal
 * when their URLs are equal.
 */
package invoice;

/**
 * Payment action that continues at formUrl.
 */
public final class SbpPayment extends PaymentAction {
    public final String formUrl;

    public SbpPayment(String formUrl) {
        this.formUrl = formUrl;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SbpPayment && kotlin.jvm.internal.Intrinsics.areEqual(this.formUrl, ((SbpPayment) obj).formUrl));
    }

    /**
     * hashCode dereferences formUrl, so a null URL throws here, while equals accepts null through
     * areEqual.
     */
    public final int hashCode() {
        return this.formUrl.hashCode();
    }

    public final String toString() {
        return "SbpPayment(formUrl=" + this.formUrl + ")";
    }
}
