/*
 * Converts ApplicationInfoJson to and from a structured format through kotlinx.serialization,
 * using one shared instance and one descriptor built when the class loads. The descriptor lists
 * purchase_id as element 0 and invoice_id as element 1, both marked non-optional. serialize and
 * deserialize address fields by those indices, so the addElement calls, the encode calls and the
 * decode branches must stay in the same order. Decoding records which elements appeared in a bit
 * mask that the ApplicationInfoJson constructor checks.
 */
package applications;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ApplicationInfoJsonSerializer implements GeneratedSerializer {
    public static final ApplicationInfoJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ApplicationInfoJsonSerializer applicationInfoJsonSerializer = new ApplicationInfoJsonSerializer();
        INSTANCE = applicationInfoJsonSerializer;
        // The final argument 2 is the element count and must match the two addElement calls below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.ApplicationInfoJson", applicationInfoJsonSerializer, 2);
        // false marks the element as not optional in the descriptor; the constructor's mask check
        // is what rejects input lacking it.
        generatedDescriptor.addElement("purchase_id", false);
        generatedDescriptor.addElement("invoice_id", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ApplicationInfoJson applicationInfoJson = (ApplicationInfoJson) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // Both fields are written every time, null included, because each goes straight to the
        // nullable element encoder with no default check.
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, applicationInfoJson.purchaseId);
        output.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, applicationInfoJson.invoiceId);
        output.endStructure(serialDescriptor);
    }

    /**
     * Returns one nullable string serializer per element, in descriptor index order, matching the
     * serializers used by serialize and deserialize.
     */
    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // Both locals stay null unless their key is read. The mask, not the null value, tells the
        // constructor whether a key was present, since a present key may itself hold null.
        Object purchaseId = null;
        Object invoiceId = null;
        boolean decoding = true;
        int mask = 0;
        while (decoding) {
            // Reads element indices until -1. Index 0 sets bit 1 and index 1 sets bit 2; any other
            // index throws UnknownFieldException.
            int index = input.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                purchaseId = input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, purchaseId);
                mask |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                invoiceId = input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, invoiceId);
                mask |= 2;
            }
        }
        // The structure is closed before the object is built, so a missing field is reported only
        // after the whole structure has been consumed. Example: input with only purchase_id leaves
        // mask at 1 and the constructor throws.
        input.endStructure(serialDescriptor);
        return new ApplicationInfoJson(mask, (String) purchaseId, (String) invoiceId);
    }
}
