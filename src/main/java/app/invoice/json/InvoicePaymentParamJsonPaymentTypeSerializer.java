package app.invoice.json;

/**
 * Carries a single optional PaymentMethod under the element "value".
 */
public final class InvoicePaymentParamJsonPaymentTypeSerializer implements pn.w_2 {

    public static final InvoicePaymentParamJsonPaymentTypeSerializer INSTANCE;

    public static final pn.q0_2 descriptor;

    static {
        InvoicePaymentParamJsonPaymentTypeSerializer invoicePaymentParamJsonPaymentTypeSerializer = new InvoicePaymentParamJsonPaymentTypeSerializer();
        INSTANCE = invoicePaymentParamJsonPaymentTypeSerializer;
        pn.q0_2 pluginGeneratedSerialDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.PaymentType", invoicePaymentParamJsonPaymentTypeSerializer, 1);
        // This element is optional, so input with no "value" leaves paymentMethod null and mask 0.
        pluginGeneratedSerialDescriptor.l("value", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoicePaymentParamJsonPaymentType value = (InvoicePaymentParamJsonPaymentType) obj;
        rm.i.e(value, "value");
        PaymentMethod paymentMethod = value.value;
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        // The value is written when it is non-null or when output.f.a is set; otherwise it is
        // omitted.
        if (output.f.a || paymentMethod != null) {
            output.k(desc, 0, PaymentMethodSerializer.INSTANCE, paymentMethod);
        }
        output.q(desc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 input = decoder.h(desc);
        int mask = 0;
        boolean reading = true;
        Object paymentMethod = null;
        while (reading) {
            int index = input.j(desc);
            if (index == -1) {
                reading = false;
            } else {
                // Only index 0 exists, so any other index except -1 aborts decoding.
                if (index != 0) {
                    throw new ln.b_2(index);
                }
                paymentMethod = input.o(desc, 0, PaymentMethodSerializer.INSTANCE, paymentMethod);
                mask |= 1;
            }
        }
        input.t(desc);
        // mask is 1 if "value" appeared and 0 otherwise.
        return new InvoicePaymentParamJsonPaymentType(mask, (PaymentMethod) paymentMethod);
    }

    @Override
    public final ln.a_2[] c() {
        // Holds a single entry, matching the one descriptor element.
        return new ln.a_2[]{a.a_2.c(PaymentMethodSerializer.INSTANCE)};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
