/*
 * Payment method holding only a flag for whether the card should be saved; two instances are equal
 * exactly when their flags match.
 */
package invoice;

public final class WebCardSave extends PaymentMethod {
    public final boolean isCardShouldBeSaved;

    public WebCardSave(boolean isCardShouldBeSaved) {
        this.isCardShouldBeSaved = isCardShouldBeSaved;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WebCardSave) && this.isCardShouldBeSaved == ((WebCardSave) obj).isCardShouldBeSaved;
    }

    public final int hashCode() {
        return this.isCardShouldBeSaved ? 1 : 0;
    }

    public final String toString() {
        // Prints under the Web prefix also used by WebPayment, so only the field label tells the
        // two apart.
        return util.StringUtils.appendAndBuild(new StringBuilder("Web(isCardShouldBeSaved="), this.isCardShouldBeSaved, ')');
    }
}
