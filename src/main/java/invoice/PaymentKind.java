/*
 * Six payment kinds declared as plain constants, with no fields or behavior.
 */
package invoice;

public enum PaymentKind {
    CARD,
    MOBILE,
    NEW,
    TPAY,
    SBOLPAY,
    SBP
}
