/*
 * Payment action that holds the deeplink where the payment continues in the linked app; value
 * equality depends only on that link string.
 */
package invoice;

/**
 * Payment action that continues at deeplink.
 */
public final class ViaSbolPayLinkPayment extends PaymentAction {
    public final String deeplink;

    public ViaSbolPayLinkPayment(String deeplink) {
        this.deeplink = deeplink;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ViaSbolPayLinkPayment && kotlin.jvm.internal.Intrinsics.areEqual(this.deeplink, ((ViaSbolPayLinkPayment) obj).deeplink));
    }

    public final int hashCode() {
        return this.deeplink.hashCode();
    }

    /**
     * Prints the link itself, for example ViaSbolPayLinkPayment(deeplink=x) for the link x, so a
     * logged action shows the link in full.
     */
    public final String toString() {
        return "ViaSbolPayLinkPayment(deeplink=" + this.deeplink + ")";
    }
}
