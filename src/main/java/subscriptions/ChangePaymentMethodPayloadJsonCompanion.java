package subscriptions;

import ln.a_2;

public final class ChangePaymentMethodPayloadJsonCompanion {
    /**
     * Always returns the one shared payload serializer, never a new one.
     */
    public final a_2 serializer() {
        return ChangePaymentMethodPayloadJsonSerializer.INSTANCE;
    }
}
