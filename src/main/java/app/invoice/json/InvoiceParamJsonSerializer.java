/*
 * Converts InvoiceParamJson to and from a structured format as two required string elements, key
 * and value. The static block creates the shared INSTANCE and a two-element descriptor. serialize
 * writes both strings in index order. deserialize collects whatever elements arrive and records
 * them in a two-bit mask. It relies on the InvoiceParamJson constructor, which raises a
 * missing-field error unless that mask is 3.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceParamJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    public static final InvoiceParamJsonSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        InvoiceParamJsonSerializer invoiceParamJsonSerializer = new InvoiceParamJsonSerializer();
        INSTANCE = invoiceParamJsonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceParamJson", invoiceParamJsonSerializer, 2);
        // false marks both elements required. This is the descriptor the constructor reports
        // against when its mask check fails.
        pluginGeneratedSerialDescriptor.addElement("key", false);
        pluginGeneratedSerialDescriptor.addElement("value", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceParamJson value = (InvoiceParamJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Both strings are written unconditionally, in index order. No default check applies,
        // because neither element is optional.
        output.encodeStringElement(desc, 0, value.key);
        output.encodeStringElement(desc, 1, value.value);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // key and value stay null until they are read. If one is missing its bit stays clear:
        // input with only key gives mask 1, and construction then fails.
        String key = null;
        String value = null;
        boolean reading = true;
        int mask = 0;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                key = input.decodeStringElement(desc, 0);
                mask |= 1;
            } else {
                if (index != 1) {
                    // Only indexes 0 and 1 are valid; any other index throws
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                value = input.decodeStringElement(desc, 1);
                mask |= 2;
            }
        }
        input.endStructure(desc);
        // The constructor checks the mask, so a structure missing either key never yields an
        // object.
        return new InvoiceParamJson(mask, key, value);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The same non-nullable StringSerializer serves both elements, matching
        // decodeStringElement and encodeStringElement above.
        return new KSerializer[]{stringSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
