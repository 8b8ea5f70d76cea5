package subscriptions;

import ln.a_2;

public final class ChangePaymentMethodJsonCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final a_2 serializer() {
        return ChangePaymentMethodJsonSerializer.INSTANCE;
    }
}
