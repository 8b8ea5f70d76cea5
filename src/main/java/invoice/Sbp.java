/*
 * Payment method carrying one deep link, which alone drives equality, hashing and toString.
 */
package invoice;

public final class Sbp extends PaymentMethod {
    public final String deeplink;

    /**
     * The deep link is stored without a null check, unlike the return link in ViaSbolPayLink.
     */
    public Sbp(String deeplink) {
        this.deeplink = deeplink;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Sbp) && kotlin.jvm.internal.Intrinsics.areEqual(this.deeplink, ((Sbp) obj).deeplink);
    }

    public final int hashCode() {
        return this.deeplink.hashCode();
    }

    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("Sbp(deeplink="), this.deeplink, ')');
    }
}
