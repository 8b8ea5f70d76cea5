package applications;

import pn.b1_2;
import pn.q0_2;
import pn.w_2;

import kotlin.jvm.internal.Intrinsics;

import rn.o_2;

public final class ApplicationInfoJsonSerializer implements w_2 {
    public static final ApplicationInfoJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        ApplicationInfoJsonSerializer applicationInfoJsonSerializer = new ApplicationInfoJsonSerializer();
        INSTANCE = applicationInfoJsonSerializer;
        // Two elements, each marked false (not optional). Index 0 is purchase_id and index 1 is
        // invoice_id. Encode, decode and the mask bits all rely on this order.
        q0_2 generatedDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.ApplicationInfoJson", applicationInfoJsonSerializer, 2);
        generatedDescriptor.l("purchase_id", false);
        generatedDescriptor.l("invoice_id", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public void a(o_2 encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ApplicationInfoJson applicationInfoJson = (ApplicationInfoJson) value;
        q0_2 serialDescriptor = descriptor;
        o_2 output = encoder.a(serialDescriptor);
        b1_2 stringSerializer = b1_2.a;
        output.k(serialDescriptor, 0, stringSerializer, applicationInfoJson.purchaseId);
        // Both elements are always written, with no check for null.
        output.k(serialDescriptor, 1, stringSerializer, applicationInfoJson.invoiceId);
        output.q(serialDescriptor);
    }

    @Override
    public ln.a_2[] c() {
        b1_2 stringSerializer = b1_2.a;
        return new ln.a_2[]{a.a_2.c(stringSerializer), a.a_2.c(stringSerializer)};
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
        Object purchaseId = null;
        Object invoiceId = null;
        boolean decoding = true;
        int mask = 0;
        while (decoding) {
            // Reads element indices until -1. Index 0 sets bit 1 and index 1 sets bit 2; any other
            // index throws ln.b_2.
            int index = input.j(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                purchaseId = input.o(serialDescriptor, 0, b1_2.a, purchaseId);
                mask |= 1;
            } else {
                if (index != 1) {
                    throw new ln.b_2(index);
                }
                invoiceId = input.o(serialDescriptor, 1, b1_2.a, invoiceId);
                mask |= 2;
            }
        }
        input.t(serialDescriptor);
        // An absent key leaves its bit clear, and the constructor then rejects the mask. For
        // example, a body with only purchase_id gives mask 1.
        return new ApplicationInfoJson(mask, (String) purchaseId, (String) invoiceId);
    }
}
