/*
 * Payment instrument holding a single URL, which the constructor requires to be non-null and which
 * alone drives equality, hashing and text.
 */
package invoice;

public final class SbolPayPayment extends PaymentInstrument {
    public final String url;

    public SbolPayPayment(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SbolPayPayment) && kotlin.jvm.internal.Intrinsics.areEqual(this.url, ((SbolPayPayment) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        // Output is labelled SbolPay, not the class name, so log text carries that prefix.
        return util.StringUtils.appendAndBuild(new StringBuilder("SbolPay(url="), this.url, ')');
    }
}
