/*
 * Six payment-method kinds, whose ordinals SwitchMappings maps to case numbers.
 */
package paymentmethods.ui;

public enum PaymentMethodType {
    BISTRO_TYPE,
    CARD_TYPE,
    MOBILE_TYPE,
    SBOLPAY_TYPE,
    TBANK_TYPE,
    WEB_PAY_TYPE;
}
