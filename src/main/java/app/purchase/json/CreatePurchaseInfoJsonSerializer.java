/*
 * Reads and writes CreatePurchaseInfoJson with kotlinx.serialization against a two-element
 * descriptor: purchase_id, which is required, then invoice_id, which is optional and nullable.
 * deserialize reads elements in decoder order and records which appeared in a bitmask. The
 * CreatePurchaseInfoJson constructor then rejects input lacking purchase_id. serialize always
 * writes purchase_id and writes invoice_id only when it is non-null or defaults are requested.
 */
package app.purchase.json;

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

public final class CreatePurchaseInfoJsonSerializer implements GeneratedSerializer {
    public static final CreatePurchaseInfoJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CreatePurchaseInfoJsonSerializer createPurchaseInfoJsonSerializer = new CreatePurchaseInfoJsonSerializer();
        INSTANCE = createPurchaseInfoJsonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseInfoJson", createPurchaseInfoJsonSerializer, 2);
        // The false flag marks purchase_id as required. The missing-field check itself runs in the
        // CreatePurchaseInfoJson constructor, not in this serializer.
        pluginGeneratedSerialDescriptor.addElement("purchase_id", false);
        pluginGeneratedSerialDescriptor.addElement("invoice_id", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // purchase_id uses the plain string serializer and is not nullable; invoice_id is wrapped
        // as nullable.
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        Object invoice_id = null;
        String purchase_id = null;
        int element = 0;
        // index is a loop flag, not an element index. It drops to 0 once decodeElementIndex
        // returns -1.
        int index = 1;
        while (index != 0) {
            int elementIndex = composite.decodeElementIndex(desc);
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    // purchase_id is read as a plain, non-nullable string, unlike invoice_id
                    // below.
                    purchase_id = composite.decodeStringElement(desc, 0);
                    element |= 1;
                } else {
                    if (elementIndex != 1) {
                        // Any index other than 0 or 1 throws UnknownFieldException.
                        throw new UnknownFieldException(elementIndex);
                    }
                    invoice_id = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, invoice_id);
                    element |= 2;
                }
            } else {
                index = 0;
            }
        }
        composite.endStructure(desc);
        // For {"purchase_id":"p"}, element is 1 and invoiceId stays null. For {"invoice_id":"i"},
        // element is 2 and the constructor throws for the missing purchase_id.
        return new CreatePurchaseInfoJson(element, (String) purchase_id, (String) invoice_id);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CreatePurchaseInfoJson createPurchaseInfoJson = (CreatePurchaseInfoJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        String purchaseId = createPurchaseInfoJson.purchaseId;
        String invoiceId = createPurchaseInfoJson.invoiceId;
        // purchase_id is written unconditionally, since it is required and has no default to skip.
        output.encodeStringElement(desc, 0, purchaseId);
        if (output.shouldEncodeElementDefault(desc, 1) || invoiceId != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, invoiceId);
        }
        output.endStructure(desc);
    }
}
