package app.cards;

import invoice.CardWithLoyalty;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the cards of the current invoice and the id of the card picked for payment.
 */
public final class CardsHolder {
    public final MutableStateFlow<List<CardWithLoyalty>> cards = StateFlowKt.MutableStateFlow(Collections.<CardWithLoyalty>emptyList());
    public final MutableStateFlow<String> selectedCardId = StateFlowKt.MutableStateFlow(null);

    public final void selectCard(String id) {
        selectedCardId.setValue(id);
    }

    /**
     * Returns the card with this id, or null when the list has none.
     */
    public final CardWithLoyalty findCard(String id) {
        for (CardWithLoyalty card : cards.getValue()) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }
}
