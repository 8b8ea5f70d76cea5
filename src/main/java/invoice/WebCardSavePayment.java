/*
 * Payment action that holds the form URL where card saving continues; equals, hashCode and
 * toString use only formUrl.
 */
package invoice;

/**
 * Payment action that continues at formUrl.
 */
public final class WebCardSavePayment extends PaymentAction {
    public final String formUrl;

    public WebCardSavePayment(String formUrl) {
        this.formUrl = formUrl;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof WebCardSavePayment && kotlin.jvm.internal.Intrinsics.areEqual(this.formUrl, ((WebCardSavePayment) obj).formUrl));
    }

    /**
     * hashCode needs a non-null formUrl, while equals also treats two null URLs as equal, so
     * construct this class only with a real URL.
     */
    public final int hashCode() {
        return this.formUrl.hashCode();
    }

    public final String toString() {
        return "WebCardSavePayment(formUrl=" + this.formUrl + ")";
    }
}
