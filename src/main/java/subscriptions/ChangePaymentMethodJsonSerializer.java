package subscriptions;

import java.util.List;

import nn.g_2;

import pn.b1_2;
import pn.d0_2;
import pn.q0_2;
import pn.w_2;

import rm.i;

import rn.o_2;

/**
 * Reads and writes ChangePaymentMethodJson. Field indexes 0 to 4 are code, message, description,
 * errors and payload, in that order.
 */
public final class ChangePaymentMethodJsonSerializer implements w_2 {

    public static final ChangePaymentMethodJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        INSTANCE = new ChangePaymentMethodJsonSerializer();
        // The registration order below fixes those indexes. Reordering it without changing b and a
        // would put values into the wrong fields. The count 5 must match the number of names.
        q0_2 serialDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodJson", INSTANCE, 5);
        serialDescriptor.l("code", true);
        serialDescriptor.l("message", true);
        serialDescriptor.l("description", true);
        serialDescriptor.l("errors", true);
        serialDescriptor.l("payload", true);
        descriptor = serialDescriptor;
    }

    @Override
    public ln.a_2[] c() {
        ln.a_2[] childSerializers = ChangePaymentMethodJson.childSerializers;
        // Only index 3, the list of ErrorJson, comes from childSerializers. The other four
        // serializers are built here.
        return new ln.a_2[]{a.a_2.c(d0_2.a), a.a_2.c(b1_2.a), a.a_2.c(b1_2.a), a.a_2.c(childSerializers[3]), a.a_2.c(ChangePaymentMethodPayloadJsonSerializer.INSTANCE)};
    }

    @Override
    public Object b(on.b_2 decoder) {
        i.e(decoder, "decoder");
        q0_2 pluginGeneratedSerialDescriptor = descriptor;
        on.a_2 input = decoder.h(pluginGeneratedSerialDescriptor);
        ln.a_2[] childSerializers = ChangePaymentMethodJson.childSerializers;
        Object code = null;
        Object errorMessage = null;
        Object errorDescription = null;
        Object errors = null;
        Object payload = null;
        // Each field read sets bit 1 shl its index. Example: with only code and errors present,
        // seen ends as 1 | 8 = 9, and the constructor leaves the rest null.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.j(pluginGeneratedSerialDescriptor);
            // -1 ends the object. Any other index outside 0 to 4 throws ln.b_2 carrying that
            // index.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                code = input.o(pluginGeneratedSerialDescriptor, 0, d0_2.a, code);
                seen |= 1;
            } else if (index == 1) {
                errorMessage = input.o(pluginGeneratedSerialDescriptor, 1, b1_2.a, errorMessage);
                seen |= 2;
            } else if (index == 2) {
                errorDescription = input.o(pluginGeneratedSerialDescriptor, 2, b1_2.a, errorDescription);
                seen |= 4;
            } else if (index == 3) {
                errors = input.o(pluginGeneratedSerialDescriptor, 3, childSerializers[3], errors);
                seen |= 8;
            } else {
                if (index != 4) {
                    throw new ln.b_2(index);
                }
                payload = input.o(pluginGeneratedSerialDescriptor, 4, ChangePaymentMethodPayloadJsonSerializer.INSTANCE, payload);
                seen |= 16;
            }
        }
        input.t(pluginGeneratedSerialDescriptor);
        return new ChangePaymentMethodJson(seen, (Integer) code, (String) errorMessage, (String) errorDescription, (List) errors, (ChangePaymentMethodPayloadJson) payload);
    }

    @Override
    public void a(o_2 encoder, Object obj) {
        ChangePaymentMethodJson value = (ChangePaymentMethodJson) obj;
        i.e(value, "value");
        Integer num = value.code;
        String str = value.errorMessage;
        String str2 = value.errorDescription;
        List list = value.errors;
        ChangePaymentMethodPayloadJson payload = value.payload;

        q0_2 pluginGeneratedSerialDescriptor = descriptor;
        o_2 output = encoder.a(pluginGeneratedSerialDescriptor);
        ln.a_2[] childSerializers = ChangePaymentMethodJson.childSerializers;

        qn.i encodeDefaults = output.f;

        // A null field is skipped unless encodeDefaults.a is set, so an absent value stays absent
        // when read back.
        if (encodeDefaults.a || num != null) {
            output.k(pluginGeneratedSerialDescriptor, 0, d0_2.a, num);
        }
        if (encodeDefaults.a || str != null) {
            output.k(pluginGeneratedSerialDescriptor, 1, b1_2.a, str);
        }
        if (encodeDefaults.a || str2 != null) {
            output.k(pluginGeneratedSerialDescriptor, 2, b1_2.a, str2);
        }
        if (encodeDefaults.a || list != null) {
            output.k(pluginGeneratedSerialDescriptor, 3, childSerializers[3], list);
        }
        if (encodeDefaults.a || payload != null) {
            output.k(pluginGeneratedSerialDescriptor, 4, ChangePaymentMethodPayloadJsonSerializer.INSTANCE, payload);
        }

        output.q(pluginGeneratedSerialDescriptor);
    }

    @Override
    public g_2 d() {
        return descriptor;
    }
}
