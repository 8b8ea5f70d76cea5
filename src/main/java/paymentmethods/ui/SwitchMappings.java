/*
 * Holds two lookup tables that turn enum ordinals into case numbers 1 to 6; entries never assigned
 * stay 0.
 */
package paymentmethods.ui;

import app.torlanor.PaymentWay;

public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indices 0 to 5 are fixed PaymentWay ordinals, so PaymentWay needs at least six constants
        // or class initialization throws. For example, ordinal 4 maps to 1.
        int[] torlaNor = new int[PaymentWay.values().length];
        torlaNor[4] = 1;
        torlaNor[5] = 2;
        torlaNor[0] = 3;
        torlaNor[1] = 4;
        torlaNor[2] = 5;
        torlaNor[3] = 6;
        $EnumSwitchMapping$1 = torlaNor;
        // Example: WEB_PAY_TYPE (ordinal 5) maps to 1, and BISTRO_TYPE (ordinal 0) maps to 4.
        int[] arrarrn = new int[PaymentMethodType.values().length];
        arrarrn[PaymentMethodType.WEB_PAY_TYPE.ordinal()] = 1;
        arrarrn[PaymentMethodType.CARD_TYPE.ordinal()] = 2;
        arrarrn[PaymentMethodType.SBOLPAY_TYPE.ordinal()] = 3;
        arrarrn[PaymentMethodType.BISTRO_TYPE.ordinal()] = 4;
        arrarrn[PaymentMethodType.TBANK_TYPE.ordinal()] = 5;
        arrarrn[PaymentMethodType.MOBILE_TYPE.ordinal()] = 6;
        $EnumSwitchMapping$0 = arrarrn;
    }
}
