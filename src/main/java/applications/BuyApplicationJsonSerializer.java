package applications;

import java.util.List;

import pn.b1_2;
import pn.d0_2;
import pn.q0_2;
import pn.w_2;

import kotlin.jvm.internal.Intrinsics;

import rn.o_2;

public final class BuyApplicationJsonSerializer implements w_2 {
    public static final BuyApplicationJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        BuyApplicationJsonSerializer buyApplicationJsonSerializer = new BuyApplicationJsonSerializer();
        INSTANCE = buyApplicationJsonSerializer;
        // Same five optional keys as the purchase info body, but payload is decoded as
        // ApplicationInfoJson.
        q0_2 generatedDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.BuyApplicationJson", buyApplicationJsonSerializer, 5);
        generatedDescriptor.l("code", true);
        generatedDescriptor.l("message", true);
        generatedDescriptor.l("description", true);
        generatedDescriptor.l("errors", true);
        generatedDescriptor.l("payload", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public void a(o_2 encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        BuyApplicationJson buyApplicationJson = (BuyApplicationJson) value;
        q0_2 serialDescriptor = descriptor;
        o_2 output = encoder.a(serialDescriptor);
        // Only slot 3, the errors list, has a serializer in childSerializers; the other slots are
        // null.
        ln.a_2[] serializers = BuyApplicationJson.childSerializers;
        qn.i configuration = output.f;
        // null fields are written only when defaults are encoded
        if (configuration.a || buyApplicationJson.code != null) {
            output.k(serialDescriptor, 0, d0_2.a, buyApplicationJson.code);
        }
        if (configuration.a || buyApplicationJson.errorMessage != null) {
            output.k(serialDescriptor, 1, b1_2.a, buyApplicationJson.errorMessage);
        }
        if (configuration.a || buyApplicationJson.errorDescription != null) {
            output.k(serialDescriptor, 2, b1_2.a, buyApplicationJson.errorDescription);
        }
        if (configuration.a || buyApplicationJson.errors != null) {
            output.k(serialDescriptor, 3, serializers[3], buyApplicationJson.errors);
        }
        // When payload is null and defaults are not encoded, the payload key is omitted entirely.
        if (configuration.a || buyApplicationJson.payload != null) {
            output.k(serialDescriptor, 4, ApplicationInfoJsonSerializer.INSTANCE, buyApplicationJson.payload);
        }
        output.q(serialDescriptor);
    }

    @Override
    public ln.a_2[] c() {
        ln.a_2[] serializers = BuyApplicationJson.childSerializers;
        ln.a_2 codeSerializer = a.a_2.c(d0_2.a);
        b1_2 stringSerializer = b1_2.a;
        return new ln.a_2[]{codeSerializer, a.a_2.c(stringSerializer), a.a_2.c(stringSerializer), a.a_2.c(serializers[3]), a.a_2.c(ApplicationInfoJsonSerializer.INSTANCE)};
    }

    @Override
    public nn.g_2 d() {
        return descriptor;
    }

    @Override
    public Object b(on.b_2 decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        q0_2 serialDescriptor = descriptor;
        on.a_2 input = decoder.h(serialDescriptor);
        ln.a_2[] serializers = BuyApplicationJson.childSerializers;
        int mask = 0;
        Object code = null;
        Object errorMessage = null;
        Object errorDescription = null;
        Object errors = null;
        Object payload = null;
        boolean decoding = true;
        while (decoding) {
            // Each index read sets bit 1 shifted by the index: 1, 2, 4, 8, 16. Any other index
            // throws ln.b_2.
            int index = input.j(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                code = input.o(serialDescriptor, 0, d0_2.a, code);
                mask |= 1;
            } else if (index == 1) {
                errorMessage = input.o(serialDescriptor, 1, b1_2.a, errorMessage);
                mask |= 2;
            } else if (index == 2) {
                errorDescription = input.o(serialDescriptor, 2, b1_2.a, errorDescription);
                mask |= 4;
            } else if (index == 3) {
                errors = input.o(serialDescriptor, 3, serializers[3], errors);
                mask |= 8;
            } else {
                if (index != 4) {
                    throw new ln.b_2(index);
                }
                // A present payload must hold both purchase_id and invoice_id. Otherwise the
                // ApplicationInfoJson constructor rejects it and this whole decode fails.
                payload = input.o(serialDescriptor, 4, ApplicationInfoJsonSerializer.INSTANCE, payload);
                mask |= 16;
            }
        }
        input.t(serialDescriptor);
        // For example, a body with only code and errors gives mask 1 | 8 = 9, leaving the other
        // fields null.
        return new BuyApplicationJson(mask, (Integer) code, (String) errorMessage, (String) errorDescription, (List) errors, (ApplicationInfoJson) payload);
    }
}
