/*
 * Value object describing a saved card with an optional loyalty offer and a numeric payment-way
 * code. equals and hashCode cover the same seven fields, so instances compare correctly as map
 * keys and inside lists, and toString renders the code as a readable name.
 */
package invoice;

public final class CardWithLoyalty {
    public final String bankName;
    public final String id;
    public final String image;
    public final String info;
    public final Loyalty loyalty;
    public final boolean loyaltyAvailable;
    /**
     * Payment-way code: toString names 1 through 7, while hashCode treats 0 as unset.
     */
    public final int paymentWay;

    /**
     * Only id and info are null-checked; the other references, including loyalty, are stored as
     * given.
     */
    public CardWithLoyalty(String id, String info, String image, String bankName, boolean loyaltyAvailable, Loyalty loyalty, int paymentWay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        this.id = id;
        this.info = info;
        this.image = image;
        this.bankName = bankName;
        this.loyaltyAvailable = loyaltyAvailable;
        this.loyalty = loyalty;
        this.paymentWay = paymentWay;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardWithLoyalty)) {
            return false;
        }
        CardWithLoyalty cardWithLoyalty = (CardWithLoyalty) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, cardWithLoyalty.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.info, cardWithLoyalty.info) && this.image.equals(cardWithLoyalty.image) && this.bankName.equals(cardWithLoyalty.bankName) && this.loyaltyAvailable == cardWithLoyalty.loyaltyAvailable && kotlin.jvm.internal.Intrinsics.areEqual(this.loyalty, cardWithLoyalty.loyalty) && this.paymentWay == cardWithLoyalty.paymentWay;
    }

    public final int hashCode() {
        // Seeds the hash with id, then folds info, image and bankName in that order through
        // combineHash, the same order equals compares them.
        int result = util.HashUtils.combineHash(this.bankName, util.HashUtils.combineHash(this.image, util.HashUtils.combineHash(this.info, this.id.hashCode() * 31)));
        int paymentWayHash = 0;
        // The boolean adds 1 or 0 before the next multiply by 31.
        int withAvailability = (result + (this.loyaltyAvailable ? 1 : 0)) * 31;
        Loyalty loyalty = this.loyalty;
        // A null loyalty adds 0, so cards without an offer still hash without error.
        int hashCode = (withAvailability + (loyalty != null ? loyalty.hashCode() : 0)) * 31;
        int paymentWay = this.paymentWay;
        // A code of 0 leaves paymentWayHash at 0; any other code goes through HashUtils.ordinal.
        if (paymentWay != 0) {
            paymentWayHash = util.HashUtils.ordinal(paymentWay);
        }
        return hashCode + paymentWayHash;
    }

    public final String toString() {
        String wayName;
        StringBuilder sb = new StringBuilder("CardWithLoyalty(id=");
        sb.append(this.id);
        sb.append(", info=");
        sb.append(this.info);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", bankName=");
        sb.append(this.bankName);
        sb.append(", loyaltyAvailability=");
        sb.append(this.loyaltyAvailable);
        sb.append(", loyalty=");
        sb.append(this.loyalty);
        sb.append(", paymentWay=");
        int paymentWay = this.paymentWay;
        // Maps the code to its name, for example 4 prints SBP; codes outside 1 to 7, including 0,
        // print the literal text null.
        switch (paymentWay) {
            case 1:
                wayName = "CARD";
                break;
            case 2:
                wayName = "MOBILE";
                break;
            case 3:
                wayName = "SBOLPAY";
                break;
            case 4:
                wayName = "SBP";
                break;
            case 5:
                wayName = "TBANK";
                break;
            case 6:
                wayName = "WEB";
                break;
            case 7:
                wayName = "UNDEFINED";
                break;
            default:
                wayName = "null";
                break;
        }
        sb.append(wayName);
        sb.append(')');
        return sb.toString();
    }
}
