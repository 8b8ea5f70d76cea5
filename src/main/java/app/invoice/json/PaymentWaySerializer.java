/*
 * Maps PaymentWay to and from a bare JSON string, matching names without regard to case and
 * falling back to UNDEFINED.
 */
package app.invoice.json;

import invoice2.PaymentWay;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Writes PaymentWay as its name and reads it back; a name it does not know reads as UNDEFINED.
 */
public final class PaymentWaySerializer implements KSerializer {
    public static final PaymentWaySerializer INSTANCE = new PaymentWaySerializer();

    /**
     * Declared as a primitive string kind, so the value is written as a plain string rather than
     * as an object.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("PaymentWay", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        String name = decoder.decodeString();
        // Scans every constant in turn; because equalsIgnoreCase is used, "card" would match a
        // constant named CARD.
        for (PaymentWay way : PaymentWay.values()) {
            if (way.name().equalsIgnoreCase(name)) {
                return way;
            }
        }
        // An unrecognised name does not throw, so unexpected server values decode as UNDEFINED.
        return PaymentWay.UNDEFINED;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Writes the exact constant name, so passing the output back through deserialize returns
        // the same constant.
        encoder.encodeString(((PaymentWay) obj).name());
    }
}
