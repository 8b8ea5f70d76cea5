package subscriptions;

import nn.g_2;

import pn.b1_2;
import pn.q0_2;
import pn.w_2;

import rm.i;

import rn.o_2;

/**
 * Handles the payload object. Index 0 is purchase_id and index 1 is invoice_id, both strings.
 */
public final class ChangePaymentMethodPayloadJsonSerializer implements w_2 {

    public static final ChangePaymentMethodPayloadJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        INSTANCE = new ChangePaymentMethodPayloadJsonSerializer();
        q0_2 serialDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodPayloadJson", INSTANCE, 2);
        serialDescriptor.l("purchase_id", true);
        serialDescriptor.l("invoice_id", true);
        descriptor = serialDescriptor;
    }

    @Override
    public ln.a_2[] c() {
        b1_2 stringSerializer = b1_2.a;
        return new ln.a_2[]{a.a_2.c(stringSerializer), a.a_2.c(stringSerializer)};
    }

    @Override
    public Object b(on.b_2 decoder) {
        i.e(decoder, "decoder");
        q0_2 pluginGeneratedSerialDescriptor = descriptor;
        on.a_2 input = decoder.h(pluginGeneratedSerialDescriptor);
        // seen gets bit 1 for purchase_id and bit 2 for invoice_id. With only invoice_id present
        // it ends as 2, and purchaseId stays null.
        Object purchaseId = null;
        Object invoiceId = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.j(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                purchaseId = input.o(pluginGeneratedSerialDescriptor, 0, b1_2.a, purchaseId);
                seen |= 1;
            } else {
                // Any index other than -1, 0 or 1 throws ln.b_2.
                if (index != 1) {
                    throw new ln.b_2(index);
                }
                invoiceId = input.o(pluginGeneratedSerialDescriptor, 1, b1_2.a, invoiceId);
                seen |= 2;
            }
        }
        input.t(pluginGeneratedSerialDescriptor);
        return new ChangePaymentMethodPayloadJson(seen, (String) purchaseId, (String) invoiceId);
    }

    @Override
    public void a(o_2 encoder, Object obj) {
        ChangePaymentMethodPayloadJson value = (ChangePaymentMethodPayloadJson) obj;
        i.e(value, "value");
        // The fields are read in reverse order here, but written in index order, purchase_id
        // first.
        String str = value.invoiceId;
        String str2 = value.purchaseId;
        q0_2 pluginGeneratedSerialDescriptor = descriptor;
        o_2 output = encoder.a(pluginGeneratedSerialDescriptor);
        qn.i encodeDefaults = output.f;
        // A null id is left out unless encodeDefaults.a is set.
        if (encodeDefaults.a || str2 != null) {
            output.k(pluginGeneratedSerialDescriptor, 0, b1_2.a, str2);
        }
        if (encodeDefaults.a || str != null) {
            output.k(pluginGeneratedSerialDescriptor, 1, b1_2.a, str);
        }
        output.q(pluginGeneratedSerialDescriptor);
    }

    @Override
    public g_2 d() {
        return descriptor;
    }
}
