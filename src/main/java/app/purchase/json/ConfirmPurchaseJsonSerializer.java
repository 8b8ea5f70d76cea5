/*
 * Reads and writes ConfirmPurchaseJson through kotlinx.serialization, using one shared instance
 * and a descriptor of four optional elements: code, message, description and errors. deserialize
 * takes elements in whatever order the decoder reports them, records each value, and builds a
 * bitmask of the ones seen. It then hands both to the ConfirmPurchaseJson constructor. serialize
 * writes fields in descriptor order and skips null ones unless the encoder asks for default
 * values. The error list serializer is shared from ConfirmPurchaseJson.childSerializers.
 */
package app.purchase.json;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ConfirmPurchaseJsonSerializer implements GeneratedSerializer {
    public static final ConfirmPurchaseJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is created before the descriptor because the descriptor takes it as its
        // generated serializer.
        ConfirmPurchaseJsonSerializer confirmPurchaseJsonSerializer = new ConfirmPurchaseJsonSerializer();
        INSTANCE = confirmPurchaseJsonSerializer;
        // The order of the addElement calls fixes indices 0 to 3, which deserialize and serialize
        // use. Every element is marked optional, so input missing any of them still decodes.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.ConfirmPurchaseJson", confirmPurchaseJsonSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        pluginGeneratedSerialDescriptor.addElement("message", true);
        pluginGeneratedSerialDescriptor.addElement("description", true);
        pluginGeneratedSerialDescriptor.addElement("errors", true);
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
        KSerializer[] serializers;
        serializers = ConfirmPurchaseJson.childSerializers;
        // Every element serializer is wrapped as nullable, so a JSON null is accepted for each
        // element. The array order must match the descriptor indices.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(serializers[3])};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        KSerializer[] serializers;
        PluginGeneratedSerialDescriptor desc = descriptor;
        // The structure opened here is closed by endStructure on the same descriptor once all
        // elements are read.
        CompositeDecoder composite = decoder.beginStructure(desc);
        serializers = ConfirmPurchaseJson.childSerializers;
        Object code = null;
        Object error_message = null;
        Object error_description = null;
        Object errors = null;
        int running = 1;
        int item = 0;
        // The loop ends when decodeElementIndex returns -1, the decoder's signal that no elements
        // remain.
        while (running != 0) {
            int elementIndex = composite.decodeElementIndex(desc);
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    // Each branch passes the value read so far as the previous value and sets the
                    // bit for its index. For input {"code":5,"errors":[]}, item ends as 1 | 8 = 9.
                    code = composite.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
                    item = item | 1;
                } else if (elementIndex == 1) {
                    error_message = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, error_message);
                    item = item | 2;
                } else if (elementIndex == 2) {
                    error_description = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, error_description);
                    item = item | 4;
                } else {
                    // Any index outside 0 to 3 throws UnknownFieldException.
                    if (elementIndex != 3) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    errors = composite.decodeNullableSerializableElement(desc, 3, serializers[3], errors);
                    item = item | 8;
                }
            } else {
                running = 0;
            }
        }
        composite.endStructure(desc);
        // An absent element arrives as null here, and the constructor also stores null for any
        // unset bit, so untouched locals never become field values.
        return new ConfirmPurchaseJson(item, (Integer) code, (String) error_message, (String) error_description, (List) errors);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ConfirmPurchaseJson confirmPurchaseJson = (ConfirmPurchaseJson) obj;
        Integer code;
        String errorMessage;
        String errorDescription;
        List list;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        errorMessage = confirmPurchaseJson.errorMessage;
        errorDescription = confirmPurchaseJson.errorDescription;
        code = confirmPurchaseJson.code;
        list = confirmPurchaseJson.errors;
        // Element 0 asks shouldEncodeElementDefault about its own index, while elements 1 to 3
        // reuse the answer given for index 1.
        if (output.shouldEncodeElementDefault(desc, 0) || code != null) {
            output.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
        }
        // null fields are written only when the configuration asks for defaults
        boolean encodeDefaults = output.shouldEncodeElementDefault(desc, 1);
        if (encodeDefaults || errorMessage != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, errorMessage);
        }
        if (encodeDefaults || errorDescription != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, errorDescription);
        }
        if (encodeDefaults || list != null) {
            // The list goes through the shared ArrayListSerializer of RequestSmsErrorSerializer,
            // so entries are written in list order.
            output.encodeNullableSerializableElement(desc, 3, ConfirmPurchaseJson.childSerializers[3], list);
        }
        output.endStructure(desc);
    }
}
