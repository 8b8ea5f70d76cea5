package app.torlanor;

/**
 * Available payment way types.
 */
public enum PaymentWay
{
    /**
     * Constant order fixes ordinal(); reordering changes those values.
     */
    SBOLPAY,
    BISTRO,
    TBANK,
    MOBILE,
    WEBPAY,
    CARD
}
