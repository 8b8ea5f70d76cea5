/*
 * Payment instrument holding one required URL that alone decides equality, hashing and text.
 */
package invoice;

public final class WebPayment extends PaymentInstrument {
    public final String url;

    public WebPayment(String url) {
        // Null-checked so hashCode can dereference url directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WebPayment) && kotlin.jvm.internal.Intrinsics.areEqual(this.url, ((WebPayment) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        // Output reads Web(url=...), sharing the Web prefix with WebCardSave's text.
        return util.StringUtils.appendAndBuild(new StringBuilder("Web(url="), this.url, ')');
    }
}
