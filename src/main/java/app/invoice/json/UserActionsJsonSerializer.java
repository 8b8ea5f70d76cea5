package app.invoice.json;

import java.util.List;

/**
 * All three elements, input, update_key and extra, are required.
 */
public final class UserActionsJsonSerializer implements pn.w_2 {

    public static final UserActionsJsonSerializer INSTANCE;

    public static final pn.q0_2 descriptor;

    static {
        UserActionsJsonSerializer userActionsJsonSerializer = new UserActionsJsonSerializer();
        INSTANCE = userActionsJsonSerializer;
        pn.q0_2 pluginGeneratedSerialDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.UserActionsJson", userActionsJsonSerializer, 3);
        pluginGeneratedSerialDescriptor.l("input", false);
        pluginGeneratedSerialDescriptor.l("update_key", false);
        pluginGeneratedSerialDescriptor.l("extra", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        UserActionsJson value = (UserActionsJson) obj;
        rm.i.e(value, "value");
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        // The list serializer comes from UserActionsJson.childSerializers so that encoding,
        // decoding and c share one instance.
        output.l(desc, 0, UserActionsJson.childSerializers[0], value.inputs);
        // Every field is written unconditionally because none of them is optional.
        output.p(desc, 1, value.updateKey);
        output.l(desc, 2, ActionParamsJsonSerializer.INSTANCE, value.extraParams);
        output.q(desc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 input = decoder.h(desc);
        // Only slot 0 of childSerializers is used, because slots 1 and 2 hold null.
        ln.a_2[] serializers = UserActionsJson.childSerializers;
        boolean reading = true;
        int mask = 0;
        Object inputs = null;
        Object extraParams = null;
        String updateKey = null;
        // input, update_key and extra set bits 1, 2 and 4. The constructor throws unless all three
        // are set, giving mask 7.
        while (reading) {
            int index = input.j(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                inputs = input.i(desc, 0, serializers[0], inputs);
                mask |= 1;
            } else if (index == 1) {
                updateKey = input.x(desc, 1);
                mask |= 2;
            } else {
                if (index != 2) {
                    throw new ln.b_2(index);
                }
                extraParams = input.i(desc, 2, ActionParamsJsonSerializer.INSTANCE, extraParams);
                mask |= 4;
            }
        }
        input.t(desc);
        return new UserActionsJson(mask, (List) inputs, updateKey, (ExtraParamsJson) extraParams);
    }

    @Override
    public final ln.a_2[] c() {
        // Slots 1 and 2 are named here directly because childSerializers holds null for them.
        return new ln.a_2[]{UserActionsJson.childSerializers[0], pn.b1_2.a, ActionParamsJsonSerializer.INSTANCE};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
