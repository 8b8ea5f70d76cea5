/*
 * Builds three ordinal-to-label tables once at class load for ErrorMapper's switches. Each array
 * is sized from its enum or from HashUtils.newArray, and unset slots stay 0, which matches no case
 * and so selects the default branch.
 */
package app.ui.util;

import invoice.PaymentKind;

import util.HashUtils;

public abstract class SwitchMaps {
    public static final int[] typeOrdinalMap;
    public static final int[] stateOrdinalMap;
    public static final int[] paymentKindOrdinalMap;

    // Maps enum ordinals to switch case labels.
    static {
        // Indices 0–3 must fit the array sized by HashUtils.newArray(4), or class initialisation
        // fails.
        int[] typeMap = new int[HashUtils.newArray(4).length];
        try {
            typeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        typeOrdinalMap = typeMap;
        // Sparse map: indices 5, 7, 2, 6 and 3 get labels 1 to 5, so index 5 yields label 1; every
        // other index stays 0. throwableForState acts only on labels 1 and 2.
        int[] stateMap = new int[HashUtils.newArray(9).length];
        try {
            stateMap[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        stateOrdinalMap = stateMap;
        // Ordinals 0 to 5 map to labels 1 to 6 in order, matching the CARD through BISTRO cases in
        // toPaymentMethod.
        int[] kindMap = new int[PaymentKind.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        paymentKindOrdinalMap = kindMap;
    }
}
