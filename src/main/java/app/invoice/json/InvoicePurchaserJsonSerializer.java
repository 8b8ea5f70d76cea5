package app.invoice.json;

import rm.i;

/**
 * Преобразует данные покупателя в JSON-представление и обратно чтобы использовать при сериализации
 */
public final class InvoicePurchaserJsonSerializer implements pn.w_2 {
    /**
     * The descriptor in the static block is built with this instance, so this field must stay
     * above that block to be set first.
     */
    public static final InvoicePurchaserJsonSerializer INSTANCE = new InvoicePurchaserJsonSerializer();

    public static final pn.q0_2 descriptor;

    /**
     * Возвращает десериализованные данные покупателя
     *
     * @param decoder декодер, из которого читаются данные покупателя
     * @return десериализованные данные покупателя
     * @throws ln.b_2 если встретился неизвестный индекс поля
     */
    @Override
    public final Object b(on.b_2 decoder) {
        i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 composite = decoder.h(desc);
        Object email = null;
        Object phone = null;
        Object contact = null;
        int seen = 0;
        int running = 1;
        // Field indices are read until -1. Each recognized field sets its bit in seen: 1 for
        // email, 2 for phone, 4 for contact.
        while (running != 0) {
            int index = composite.j(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new ln.b_2(index);
                        } else {
                            contact = composite.o(desc, 2, pn.b1_2.a, contact);
                            seen |= 4;
                        }
                    } else {
                        phone = composite.o(desc, 1, pn.b1_2.a, phone);
                        seen |= 2;
                    }
                } else {
                    email = composite.o(desc, 0, pn.b1_2.a, email);
                    seen |= 1;
                }
            } else {
                running = 0;
            }
        }
        composite.t(desc);
        // A field never read stays null with its bit clear; email and contact alone give seen = 5.
        return new InvoicePurchaserJson(seen, (String) email, (String) phone, (String) contact);
    }

    /**
     * Возвращает сериализаторы полей, допускающие null: почта, телефон и контакт покупателя
     */
    @Override
    public final ln.a_2[] c() {
        pn.b1_2 stringSerializer = pn.b1_2.a;
        // The order must match field indices 0, 1 and 2 in the descriptor.
        return new ln.a_2[]{a.a_2.c(stringSerializer), a.a_2.c(stringSerializer), a.a_2.c(stringSerializer)};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoicePurchaserJson invoicePurchaserJson = (InvoicePurchaserJson) obj;
        i.e(invoicePurchaserJson, "value");
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        String contact = invoicePurchaserJson.contact;
        String phone = invoicePurchaserJson.phone;
        String email = invoicePurchaserJson.email;
        qn.i configuration = output.f;
        // A null field is written only when configuration.a is set; otherwise it is left out.
        if (configuration.a || email != null) {
            output.k(desc, 0, pn.b1_2.a, email);
        }
        if (configuration.a || phone != null) {
            output.k(desc, 1, pn.b1_2.a, phone);
        }
        if (configuration.a || contact != null) {
            output.k(desc, 2, pn.b1_2.a, contact);
        }
        output.q(desc);
    }

    static {
        // Field names are declared in index order 0 to 2, and 3 is the field count. This order
        // must match the indices used in b and a.
        pn.q0_2 descriptor2 = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePurchaserJson", INSTANCE, 3);
        descriptor2.l("email", true);
        descriptor2.l("phone", true);
        descriptor2.l("contact", true);
        descriptor = descriptor2;
    }
}
