/*
 * kotlinx.serialization serializer for the SMS confirmation parameters. The static block fixes
 * eight element names, and childSerializers declares six Int elements and two String elements.
 * deserialize collects them by index with a presence mask, and serialize writes all eight in index
 * order.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for ExtraParamsJson (the "extra" element of UserActionsJson). The addElement order
 * fixes the indices 0 to 7; every element is required.
 */
public final class ActionParamsJsonSerializer implements GeneratedSerializer {
    public static final ActionParamsJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ActionParamsJsonSerializer serializer = new ActionParamsJsonSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.invoice.json.ExtraParamsJson", serializer, 8);
        desc.addElement("sms_request_attempts_max_number", false);
        desc.addElement("sent_sms_number", false);
        desc.addElement("sms_code_enter_attempts_number", false);
        desc.addElement("sms_request_interval", false);
        desc.addElement("sms_code_length", false);
        desc.addElement("sms_sent_time", false);
        desc.addElement("sms_code_expired_time", false);
        desc.addElement("code_enter_attempts_max_number", false);
        descriptor = desc;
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
        IntSerializer i = IntSerializer.INSTANCE;
        StringSerializer s = StringSerializer.INSTANCE;
        // Positions match the element indices: 5 and 6 are strings and all the others are ints.
        return new KSerializer[]{i, i, i, i, i, s, s, i};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // Sized 8 so that any valid index can be stored directly; slots 5 and 6 stay unused
        // because those elements are strings.
        int[] ints = new int[8];
        String smsSentTime = null;
        String smsCodeExpiredTime = null;
        // seen gets bit 1 << index for each decoded element. Example: elements 0, 1 and 5 give 1 +
        // 2 + 32 = 35, and all eight give 255. The mask is passed to the ExtraParamsJson
        // constructor with the values.
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                break;
            } else if (index == 5) {
                smsSentTime = input.decodeStringElement(desc, 5);
            } else if (index == 6) {
                smsCodeExpiredTime = input.decodeStringElement(desc, 6);
            } else if (index >= 0 && index < 8) {
                ints[index] = input.decodeIntElement(desc, index);
            } else {
                throw new UnknownFieldException(index);
            }
            // Reached only for indices 0 to 7, since other indices throw above. A repeated element
            // sets the same bit again, and its later value wins.
            seen |= 1 << index;
        }
        input.endStructure(desc);
        // Missing int elements are passed as 0 and missing strings as null, together with the
        // mask.
        return new ExtraParamsJson(seen, ints[0], ints[1], ints[2], ints[3], ints[4], smsSentTime, smsCodeExpiredTime, ints[7]);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ExtraParamsJson value = (ExtraParamsJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeIntElement(desc, 0, value.smsRequestAttemptsMaxNumber);
        output.encodeIntElement(desc, 1, value.sentSmsNumber);
        output.encodeIntElement(desc, 2, value.smsCodeEnterAttemptsNumber);
        output.encodeIntElement(desc, 3, value.smsRequestInterval);
        output.encodeIntElement(desc, 4, value.smsCodeLength);
        // The two strings are written in their index positions between the ints, so the output
        // order follows the descriptor.
        output.encodeStringElement(desc, 5, value.smsSentTime);
        output.encodeStringElement(desc, 6, value.smsCodeExpiredTime);
        output.encodeIntElement(desc, 7, value.codeEnterAttemptsMaxNumber);
        output.endStructure(desc);
    }
}
