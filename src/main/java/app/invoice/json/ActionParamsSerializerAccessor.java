package app.invoice.json;

public final class ActionParamsSerializerAccessor {
    /**
     * Hands out the INSTANCE field rather than building a new serializer.
     */
    public final ln.a_2 serializer() {
        return ActionParamsJsonSerializer.INSTANCE;
    }
}
