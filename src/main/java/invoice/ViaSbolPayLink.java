/*
 * Payment method carrying the deep link to return to; the link is required non-null and alone
 * decides equality, hash and text.
 */
package invoice;

public final class ViaSbolPayLink extends PaymentMethod {
    public final String returnDeepLink;

    public ViaSbolPayLink(String returnDeepLink) {
        // This check is what lets hashCode call returnDeepLink.hashCode() directly without a null
        // guard.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(returnDeepLink, "returnDeepLink");
        this.returnDeepLink = returnDeepLink;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ViaSbolPayLink) && kotlin.jvm.internal.Intrinsics.areEqual(this.returnDeepLink, ((ViaSbolPayLink) obj).returnDeepLink);
    }

    public final int hashCode() {
        return this.returnDeepLink.hashCode();
    }

    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("ViaSbolPayLink(returnDeepLink="), this.returnDeepLink, ')');
    }
}
