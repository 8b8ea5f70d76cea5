/*
 * Builds, once, a table from payment way ordinal to the case numbers used by the switches in
 * PaymentButtonMapper. Ordinals 3 and 4 map to cases 5 and 4. Any ordinal left unassigned stays 0,
 * which those switches reject.
 */
package app.invoice.ui;

import app.torlanor.PaymentWay;

/**
 * Сопоставляет порядковый номер способа оплаты ветке выбора в {@link PaymentButtonMapper}
 */
public abstract class PaymentWaySwitchMap {
    public static final int[] CASES;

    static {
        int[] cases = new int[PaymentWay.values().length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[5] = 6;
        } catch (NoSuchFieldError e) {}
        CASES = cases;
    }
}
