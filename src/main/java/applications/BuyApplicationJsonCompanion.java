package applications;

public final class BuyApplicationJsonCompanion {
    /**
     * Returns the shared serializer singleton rather than a new instance per call.
     */
    public final ln.a_2 serializer() {
        return BuyApplicationJsonSerializer.INSTANCE;
    }
}
