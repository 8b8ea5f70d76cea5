package app.invoice.json;

public final class InvoiceDeliveryInfoSerializer implements pn.w_2 {

    public static final InvoiceDeliveryInfoSerializer INSTANCE = new InvoiceDeliveryInfoSerializer();

    public static final pn.q0_2 descriptor;

    static {
        // Three elements are registered below in index order: address is 0, delivery_type is 1,
        // description is 2. The methods a, b and c all depend on this order.
        pn.q0_2 pluginDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceDeliveryInfoJson", INSTANCE, 3);
        pluginDescriptor.l("address", true);
        pluginDescriptor.l("delivery_type", true);
        pluginDescriptor.l("description", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object value) {
        InvoiceDeliveryInfoJson invoiceDeliveryInfoJson = (InvoiceDeliveryInfoJson) value;
        rm.i.e(invoiceDeliveryInfoJson, "value");
        String description = invoiceDeliveryInfoJson.description;
        String type = invoiceDeliveryInfoJson.type;
        InvoiceDeliveryAddressJson address = invoiceDeliveryInfoJson.address;
        pn.q0_2 serialDesc = descriptor;
        rn.o_2 output = encoder.a(serialDesc);
        qn.i encodeDefaults = output.f;
        // A null field is written only when encodeDefaults.a is set. Otherwise its key is left
        // out, and decoding then yields null for it.
        if (encodeDefaults.a || address != null) {
            output.k(serialDesc, 0, InvoiceDeliveryAddressSerializer.INSTANCE, address);
        }
        if (encodeDefaults.a || type != null) {
            output.k(serialDesc, 1, pn.b1_2.a, type);
        }
        if (encodeDefaults.a || description != null) {
            output.k(serialDesc, 2, pn.b1_2.a, description);
        }
        output.q(serialDesc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 serialDesc = descriptor;
        on.a_2 input = decoder.h(serialDesc);
        Object address = null;
        int decoding = 1;
        Object type = null;
        Object description = null;
        // Bit mask of the fields that were present in the input
        int seen = 0;
        while (decoding != 0) {
            // Reading stops at index -1. Any index other than 0, 1 or 2 throws ln.b_2 carrying
            // that index.
            int index = input.j(serialDesc);
            if (index != -1) {
                // Each field sets its own bit: address 1, type 2, description 4. Input holding
                // only delivery_type gives seen 2.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new ln.b_2(index);
                        }
                        description = input.o(serialDesc, 2, pn.b1_2.a, description);
                        seen |= 4;
                    } else {
                        type = input.o(serialDesc, 1, pn.b1_2.a, type);
                        seen |= 2;
                    }
                } else {
                    address = input.o(serialDesc, 0, InvoiceDeliveryAddressSerializer.INSTANCE, address);
                    seen |= 1;
                }
            } else {
                decoding = 0;
            }
        }
        input.t(serialDesc);
        return new InvoiceDeliveryInfoJson(seen, (InvoiceDeliveryAddressJson) address, (String) type, (String) description);
    }

    @Override
    public final ln.a_2[] c() {
        // One entry per element, in the same 0 to 2 order as the descriptor.
        return new ln.a_2[]{a.a_2.c(InvoiceDeliveryAddressSerializer.INSTANCE), a.a_2.c(pn.b1_2.a), a.a_2.c(pn.b1_2.a)};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
