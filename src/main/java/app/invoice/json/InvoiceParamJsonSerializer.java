package app.invoice.json;

/**
 * Both key and value are required strings, at indices 0 and 1.
 */
public final class InvoiceParamJsonSerializer implements pn.w_2 {

    public static final InvoiceParamJsonSerializer INSTANCE;

    public static final pn.q0_2 descriptor;

    static {
        InvoiceParamJsonSerializer invoiceParamJsonSerializer = new InvoiceParamJsonSerializer();
        INSTANCE = invoiceParamJsonSerializer;
        pn.q0_2 pluginGeneratedSerialDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceParamJson", invoiceParamJsonSerializer, 2);
        // false marks the element required, and the constructor rejects input that lacks it.
        pluginGeneratedSerialDescriptor.l("key", false);
        pluginGeneratedSerialDescriptor.l("value", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoiceParamJson value = (InvoiceParamJson) obj;
        rm.i.e(value, "value");
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        // Both fields are always written, with no encodeDefaults check, because neither is
        // optional.
        output.p(desc, 0, value.key);
        output.p(desc, 1, value.value);
        output.q(desc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 input = decoder.h(desc);
        String key = null;
        String value = null;
        boolean reading = true;
        int mask = 0;
        // key sets bit 1 and value sets bit 2, and any index other than -1, 0 or 1 aborts.
        // Completeness is checked in the constructor, not here.
        while (reading) {
            int index = input.j(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                key = input.x(desc, 0);
                mask |= 1;
            } else {
                if (index != 1) {
                    throw new ln.b_2(index);
                }
                value = input.x(desc, 1);
                mask |= 2;
            }
        }
        input.t(desc);
        return new InvoiceParamJson(mask, key, value);
    }

    @Override
    public final ln.a_2[] c() {
        pn.b1_2 stringSerializer = pn.b1_2.a;
        return new ln.a_2[]{stringSerializer, stringSerializer};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
