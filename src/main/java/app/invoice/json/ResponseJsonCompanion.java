package app.invoice.json;

/**
 * Companion, возвращающий сериализатор {@link ActionParamsDescriptor}
 */
public final class ResponseJsonCompanion {
    /**
     * Returns the shared descriptor instance, which serves as this type's serializer.
     */
    public final ln.a_2 serializer() {
        return ActionParamsDescriptor.INSTANCE;
    }
}
