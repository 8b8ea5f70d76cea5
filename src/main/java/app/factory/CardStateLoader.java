/*
 * Coroutine step that combines an Invoice with the chosen CardWithLoyalty. It looks the card up
 * again in the interactor's cardsHolder. It then maps the invoice's loyaltyInfoState and the
 * card's loyalty data to a LoyaltyStateVO and publishes the selected card and that state to the
 * interactor. It returns em.m_2 built from the invoice, the looked-up card and the toggle flag.
 * Method a builds a fresh instance per call holding the two inputs, then runs invokeSuspend on it
 * once.
 */
package app.factory;

import androidx.datastore.preferences.protobuf.j1_2;

import app.cardviewobjects.LoyaltyStateVO;
import app.cardviewobjects.SelectedCardVO;
import app.loyalty.LoyaltyStateMapper;
import fn.n0_2;
import invoice.CardWithLoyalty;
import invoice.Invoice;
import invoice.Loyalty;
import qm.q_2;

public final class CardStateLoader extends km.i implements q_2 {
    public Invoice loyaltyInput;

    public CardWithLoyalty loyaltyState;

    public final CardPaymentInteractor presenter;

    public CardStateLoader(CardPaymentInteractor presenter, im.d_2 continuation) {
        super(3, continuation);

        this.presenter = presenter;
    }

    /**
     * Each call gets its own instance, so the inputs of separate calls never share the two fields.
     */
    @Override
    public final Object a(Object object, Object object2, Object object3) {
        Invoice invoice = (Invoice) object;
        CardWithLoyalty card = (CardWithLoyalty) object2;

        im.d_2 continuation = (im.d_2) object3;

        CardStateLoader stateLoader = new CardStateLoader(presenter, continuation);

        stateLoader.loyaltyInput = invoice;
        stateLoader.loyaltyState = card;

        return stateLoader.invokeSuspend(em.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        em.a_2.e(result);
        Invoice invoice = loyaltyInput;

        CardWithLoyalty card = loyaltyState;
        CardWithLoyalty currentCard;
        String cardId;

        // A null card or a null id both leave currentCard null; otherwise the id is looked up in
        // cardsHolder.
        if (card != null && (cardId = card.id) != null) {
            currentCard = presenter.cardsHolder.findCard(cardId);
        } else {
            currentCard = null;
        }

        // The flag is read once here and used both for the toggle state and for the returned
        // value.
        boolean isLoyaltyToggleEnabled = presenter.loyaltyStateHolder.isLoyaltyEnabled;
        LoyaltyStateVO cardState;

        LoyaltyStateMapper mapper = presenter.loyaltyStateMapper;

        int invoiceState = invoice.loyaltyInfoState;

        mapper.getClass();

        nc.a_2.q(invoiceState, "loyaltyInfoState");

        // The invoice's info state picks the branch through the mapper's table: mapped value 1
        // gives a plain state, 2 inspects the card, 3 gives another plain state, and any other
        // value throws j1_2.
        switch (LoyaltyStateMapper.WhenMappings.infoStateMapping[v.e_2.d(invoiceState)]) {
            case 1:
                cardState = new LoyaltyStateVO(null, null, null, 62);
                break;
            case 2: {
                // 0: no card or loyalty unavailable, 1: positive max amount, 2: no loyalty data, 3: max amount not positive
                int actualState = 0;

                if (currentCard != null) {
                    mapper.loyaltyChecker.getClass();

                    CardWithLoyalty loyaltyCard;
                    if (currentCard.loyaltyAvailable) {
                        loyaltyCard = currentCard;
                    } else {
                        loyaltyCard = null;
                    }

                    if (loyaltyCard != null) {
                        Loyalty loyalty = loyaltyCard.loyalty;
                        if (loyalty == null) {
                            actualState = 2;
                        } else {
                            Number maxAmount = loyalty.maxAmount;
                            // Only a positive maxAmount counts: 500 gives 1, while 0 or -5 give 3,
                            // and 0.5 truncates to 0 and also gives 3.
                            if ((maxAmount.intValue() <= 0 ? null : maxAmount) != null) {
                                actualState = 1;
                            } else {
                                actualState = 3;
                            }
                        }
                    }
                }

                int actualStateIndex;
                // State 0 skips the table and uses -1, which leads to the caption fallback below.
                if (actualState == 0) {
                    actualStateIndex = -1;
                } else {
                    actualStateIndex = LoyaltyStateMapper.WhenMappings.loyaltyStateMapping[v.e_2.d(actualState)];
                }

                if (actualStateIndex != -1) {
                    // Mapped values 2 and 3 build the same caption state; anything outside 1 to 3
                    // throws.
                    if (actualStateIndex != 1) {
                        if (actualStateIndex != 2) {
                            if (actualStateIndex != 3) {
                                throw new j1_2(10);
                            }
                            cardState = new LoyaltyStateVO(LoyaltyStateMapper.toCaption(currentCard), null, null, 57);
                            break;
                        }
                        cardState = new LoyaltyStateVO(LoyaltyStateMapper.toCaption(currentCard), null, null, 57);
                        break;
                    }
                    Loyalty loyalty;
                    // The toggle state carries the card's visual label, or an empty string when
                    // there is no loyalty object, plus the current toggle flag.
                    cardState = new LoyaltyStateVO(null, (loyalty = currentCard.loyalty) != null ? loyalty.visualLabel : "",
                            Boolean.valueOf(isLoyaltyToggleEnabled), 7);
                    break;
                }
                // Without a card the caption is null.
                cardState = new LoyaltyStateVO(currentCard != null ? LoyaltyStateMapper.toCaption(currentCard) : null, null, null, 57);
                break;
            }
            case 3:
                cardState = new LoyaltyStateVO(null, null, null, 57);
                break;
            default:
                throw new j1_2(10);
        }

        // Published as null when no card was found.
        SelectedCardVO selectedCard = null;
        if (currentCard != null) {
            selectedCard = new SelectedCardVO(currentCard.id, currentCard.info, currentCard.image, currentCard.bankName);
        }

        presenter.selectedCardState.h(selectedCard);

        n0_2 errorState = presenter.errorState;
        errorState.getClass();
        errorState.i(null, cardState);

        return new em.m_2(invoice, currentCard, isLoyaltyToggleEnabled);
    }
}
