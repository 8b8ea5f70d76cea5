package app.invoice.json;

/**
 * Holds no state; serializer() always returns the shared singleton.
 */
public final class UserActionsJsonCompanion {

    public final ln.a_2 serializer() {
        return UserActionsJsonSerializer.INSTANCE;
    }
}
