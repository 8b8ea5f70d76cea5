package invoice2;

/**
 * Payment way of a saved card, in the order of the numbers invoice.CardWithLoyalty.paymentWay holds
 * (CARD 1 to UNDEFINED 7, that is ordinal + 1).
 */
public enum PaymentWay {
    CARD,
    MOBILE,
    SBOLPAY,
    SBP,
    TBANK,
    WEB,
    UNDEFINED
}
