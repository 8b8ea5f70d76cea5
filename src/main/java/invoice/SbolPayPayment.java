package invoice;

/**
 * Instrument carrying a url; two instances are equal exactly when their urls are.
 */
public final class SbolPayPayment extends com.bumptech.glide.d_2 {
    public final String url;

    public SbolPayPayment(String url) {
        intrinsics.Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SbolPayPayment) && intrinsics.Intrinsics.areEqual(this.url, ((SbolPayPayment) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        // Prints as SbolPay(url=...), not under the class name.
        return strings.StringUtils.closeWith(new StringBuilder("SbolPay(url="), this.url, ')');
    }
}
