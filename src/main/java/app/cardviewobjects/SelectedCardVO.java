/*
 * Immutable item for one card: the cards screen builds one from each CardWithLoyalty, copying its
 * id, info, image and bank name.
 */
package app.cardviewobjects;

/**
 * The card the card widget shows as selected.
 */
public final class SelectedCardVO {
    public final String cardId;
    public final String info;
    public final String image;
    public final String bankName;

    public SelectedCardVO(String cardId, String info, String image, String bankName) {
        this.cardId = cardId;
        this.info = info;
        this.image = image;
        this.bankName = bankName;
    }
}
