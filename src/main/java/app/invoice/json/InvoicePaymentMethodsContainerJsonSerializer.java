package app.invoice.json;

import java.util.List;

public final class InvoicePaymentMethodsContainerJsonSerializer implements pn.w_2 {
    public static final InvoicePaymentMethodsContainerJsonSerializer INSTANCE = new InvoicePaymentMethodsContainerJsonSerializer();
    public static final pn.q0_2 descriptor;

    static {
        // A single element, "methods", at index 0.
        pn.q0_2 pluginDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodsContainerJson", INSTANCE, 1);
        pluginDescriptor.l("methods", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object value) {
        InvoicePaymentMethodsContainerJson invoicePaymentMethodsContainerJson = (InvoicePaymentMethodsContainerJson) value;
        rm.i.e(invoicePaymentMethodsContainerJson, "value");
        List methods = invoicePaymentMethodsContainerJson.methods;
        pn.q0_2 serialDesc = descriptor;
        rn.o_2 output = encoder.a(serialDesc);
        // Taken from InvoicePaymentMethodsContainerJson, so writing, reading and c() all share the
        // same entry.
        ln.a_2[] childSerializers = InvoicePaymentMethodsContainerJson.childSerializers;
        // A null list is written only when output.f.a is set; otherwise the key is omitted.
        if (output.f.a || methods != null) {
            output.k(serialDesc, 0, childSerializers[0], methods);
        }
        output.q(serialDesc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 serialDesc = descriptor;
        on.a_2 input = decoder.h(serialDesc);
        ln.a_2[] childSerializers = InvoicePaymentMethodsContainerJson.childSerializers;
        Object methods = null;
        int decoding = 1;
        // Bit mask of the fields that were present in the input
        int seen = 0;
        while (decoding != 0) {
            int index = input.j(serialDesc);
            if (index != -1) {
                if (index != 0) {
                    // Any index other than 0 throws ln.b_2, and -1 ends the loop.
                    throw new ln.b_2(index);
                }
                methods = input.o(serialDesc, 0, childSerializers[0], methods);
                // With only one field, the mask is set to 1 outright instead of OR-ed. A missing
                // key leaves seen at 0, so methods decodes to null.
                seen = 1;
            } else {
                decoding = 0;
            }
        }
        input.t(serialDesc);
        return new InvoicePaymentMethodsContainerJson(seen, (List) methods);
    }

    @Override
    public final ln.a_2[] c() {
        return new ln.a_2[]{a.a_2.c(InvoicePaymentMethodsContainerJson.childSerializers[0])};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
