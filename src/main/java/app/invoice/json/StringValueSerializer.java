/*
 * Holds the shared read and write logic for payment parameters made of a single string. A subclass
 * supplies its serial name, extracts the string in valueOf and builds the object in create. The
 * descriptor has one optional element, "value". deserialize collects that element with a presence
 * bit and calls create; serialize reads the string through valueOf. UnknownValueSerializer is one
 * subclass that supplies only these three pieces.
 */
package app.invoice.json;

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

/**
 * Serializer of a payment parameter whose single element "value" is an optional string; a subclass
 * names the parameter and builds it from the bits of the elements seen and the value.
 */
public abstract class StringValueSerializer implements GeneratedSerializer {
    public final PluginGeneratedSerialDescriptor descriptor;

    protected StringValueSerializer(String serialName) {
        // The descriptor is built in the base constructor, so each subclass instance gets its own
        // descriptor under its own serial name.
        descriptor = new PluginGeneratedSerialDescriptor(serialName, this, 1);
        descriptor.addElement("value", true);
    }

    protected abstract String valueOf(Object obj);

    /**
     * seen has bit 0 set only when "value" was present in the input, so a subclass can leave its
     * value null when the key was absent.
     */
    protected abstract Object create(int seen, String value);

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
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        String value = valueOf(obj);
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // A null value is skipped unless the format encodes defaults, so reading the output back
        // yields seen = 0.
        if (output.shouldEncodeElementDefault(desc, 0) || value != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object v0 = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // An explicit JSON null still sets bit 0, with v0 left null.
                    v0 = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, v0);
                    seen |= 1;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // create receives the raw mask: 1 for {"value":"x"} and 0 for {}, where v0 stays null.
        return create(seen, (String) v0);
    }
}
