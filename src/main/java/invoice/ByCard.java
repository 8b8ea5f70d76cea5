/*
 * Payment method identified by one card id; equality, hash and text form all depend on that field
 * alone.
 */
package invoice;

public final class ByCard extends PaymentMethod {
    public final String cardId;

    /**
     * Rejecting a null id here lets hashCode call cardId.hashCode() without its own null guard.
     */
    public ByCard(String cardId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardId, "cardId");
        this.cardId = cardId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ByCard) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardId, ((ByCard) obj).cardId);
    }

    public final int hashCode() {
        return this.cardId.hashCode();
    }

    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("ByCard(cardId="), this.cardId, ')');
    }
}
