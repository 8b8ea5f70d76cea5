/*
 * Lists six payment methods and lazily creates their serializer; concurrent first reads may each
 * run the factory, but one result is kept.
 */
package app.invoice.json;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;


public enum PaymentMethod {
    CARD,
    MOBILE,
    NEW,
    TPAY,
    SBOLPAY,
    SBP;

    public static final PaymentMethodCompanion Companion = new PaymentMethodCompanion();
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, PaymentMethodCompanion.serializerFactory);

    PaymentMethod() {
    }
}
