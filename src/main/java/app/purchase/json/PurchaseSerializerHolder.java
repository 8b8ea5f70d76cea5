/*
 * Returns the shared PurchaseSerializer.INSTANCE through its serializer method.
 */
package app.purchase.json;

public final class PurchaseSerializerHolder {
    public final ln.a_2 serializer() {
        return PurchaseSerializer.INSTANCE;
    }
}
