package app.invoice.json;

/**
 * Writes and reads the four optional bank fields, one per descriptor index from 0 to 3.
 */
public final class InvoiceBankInfoJsonSerializer implements pn.w_2 {

    public static final InvoiceBankInfoJsonSerializer INSTANCE;

    public static final pn.q0_2 descriptor;

    static {
        InvoiceBankInfoJsonSerializer invoiceBankInfoJsonSerializer = new InvoiceBankInfoJsonSerializer();
        INSTANCE = invoiceBankInfoJsonSerializer;
        // Element order here fixes each field's index and its mask bit, so keep it in step with a,
        // b and c.
        pn.q0_2 pluginGeneratedSerialDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceBankInfoJson", invoiceBankInfoJsonSerializer, 4);
        // true marks the element optional, so any of the four may be absent from input.
        pluginGeneratedSerialDescriptor.l("bank_name", true);
        pluginGeneratedSerialDescriptor.l("bank_country_code", true);
        pluginGeneratedSerialDescriptor.l("bank_country_name", true);
        pluginGeneratedSerialDescriptor.l("bank_image", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoiceBankInfoJson value = (InvoiceBankInfoJson) obj;
        rm.i.e(value, "value");
        String image = value.image;
        String countryName = value.countryName;
        String countryCode = value.countryCode;
        String bankName = value.bankName;
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        qn.i configuration = output.f;
        // A null field is left out unless encodeDefaults is set, in which case the null is written
        // as well.
        if (configuration.a || bankName != null) {
            output.k(desc, 0, pn.b1_2.a, bankName);
        }
        boolean encodeDefaults = configuration.a;
        if (encodeDefaults || countryCode != null) {
            output.k(desc, 1, pn.b1_2.a, countryCode);
        }
        if (encodeDefaults || countryName != null) {
            output.k(desc, 2, pn.b1_2.a, countryName);
        }
        if (encodeDefaults || image != null) {
            output.k(desc, 3, pn.b1_2.a, image);
        }
        output.q(desc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 input = decoder.h(desc);
        int mask = 0;
        int reading = 1;
        Object bankName = null;
        Object countryCode = null;
        Object countryName = null;
        Object image = null;
        // Loops until j returns -1. Each index read sets bit 1 << index, e.g. bank_name and
        // bank_image give 1 | 8 = 9.
        while (reading != 0) {
            int index = input.j(desc);
            if (index == -1) {
                reading = 0;
            } else if (index == 0) {
                bankName = input.o(desc, 0, pn.b1_2.a, bankName);
                mask |= 1;
            } else if (index == 1) {
                countryCode = input.o(desc, 1, pn.b1_2.a, countryCode);
                mask |= 2;
            } else if (index == 2) {
                countryName = input.o(desc, 2, pn.b1_2.a, countryName);
                mask |= 4;
            } else {
                if (index != 3) {
                    // Any index outside -1 to 3 aborts decoding.
                    throw new ln.b_2(index);
                }
                image = input.o(desc, 3, pn.b1_2.a, image);
                mask |= 8;
            }
        }
        input.t(desc);
        return new InvoiceBankInfoJson((String) bankName, (String) countryCode, (String) countryName, mask, (String) image);
    }

    @Override
    public final ln.a_2[] c() {
        pn.b1_2 stringSerializer = pn.b1_2.a;
        // One entry per element in descriptor order, each built from the string serializer in the
        // same way.
        return new ln.a_2[]{a.a_2.c(stringSerializer), a.a_2.c(stringSerializer), a.a_2.c(stringSerializer), a.a_2.c(stringSerializer)};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
