package invoice;

/**
 * Instrument carrying a url; equality and hash use the url alone.
 */
public final class WebPayment extends com.bumptech.glide.d_2 {
    public final String url;

    public WebPayment(String url) {
        intrinsics.Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WebPayment) && intrinsics.Intrinsics.areEqual(this.url, ((WebPayment) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        // Prints as Web(url=...), the same prefix WebCardSave uses.
        return strings.StringUtils.closeWith(new StringBuilder("Web(url="), this.url, ')');
    }
}
