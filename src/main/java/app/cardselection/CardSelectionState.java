package app.cardselection;

/**
 * Whether the card payment way shows a selected card.
 */
public final class CardSelectionState {
    public final boolean isCardSelected;

    public CardSelectionState(boolean isCardSelected) {
        this.isCardSelected = isCardSelected;
    }
}
