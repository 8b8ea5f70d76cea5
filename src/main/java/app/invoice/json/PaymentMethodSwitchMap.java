/*
 * Builds a table, sized to the number of PaymentMethod constants, that turns a constant's ordinal
 * into a one-based case number for switch statements.
 */
package app.invoice.json;

public abstract class PaymentMethodSwitchMap {

    // Maps PaymentMethod ordinals to switch case numbers.
    public static final int[] $SwitchMap$app$invoice$json$PaymentMethod;

    static {
        // Each slot gets its ordinal plus one, so CARD at ordinal 0 maps to 1 and SBP at ordinal 5
        // maps to 6; a slot never written would stay 0.
        int[] map = new int[PaymentMethod.values().length];
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PaymentMethodCompanion companion = PaymentMethod.Companion;
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$invoice$json$PaymentMethod = map;
    }

}
