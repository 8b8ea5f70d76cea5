package app.invoice.json;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;

/**
 * Companion of PaymentMethod; hands out its serializer, built once on first use.
 */
public final class PaymentMethodCompanion {
    /**
     * Builds the enum serializer of PaymentMethod, which reads and writes a constant by its name.
     */
    public static final Function0 serializerFactory = () -> new PolymorphicJsonSerializer("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.PaymentMethod", PaymentMethod.values());

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PaymentMethod.cachedSerializer).getValue();
    }
}
