package app.invoice.json;

import invoice2.InvoicePaymentType;
import rm.i;

/**
 * Преобразует метод оплаты в его JSON-представление и обратно чтобы использовать при сериализации
 */
public final class InvoicePaymentMethodJsonSerializer implements pn.w_2 {
    /**
     * The descriptor in the static block is built with this instance, so this field must stay
     * above that block to be set first.
     */
    public static final InvoicePaymentMethodJsonSerializer INSTANCE = new InvoicePaymentMethodJsonSerializer();

    public static final pn.q0_2 descriptor;

    /**
     * Возвращает десериализованный метод оплаты
     *
     * @param decoder декодер, из которого читается метод оплаты
     * @return десериализованный метод оплаты
     * @throws ln.b_2 если встретился неизвестный индекс поля
     */
    @Override
    public final Object b(on.b_2 decoder) {
        i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 composite = decoder.h(desc);
        Object method = null;
        Object action = null;
        Object disclaimer = null;
        int seen = 0;
        int running = 1;
        // Field indices are read until -1. Each recognized field sets its bit in seen: 1 for
        // method, 2 for action, 4 for disclaimer.
        while (running != 0) {

            int index = composite.j(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new ln.b_2(index);
                        } else {
                            disclaimer = composite.o(desc, 2, pn.b1_2.a, disclaimer);
                            seen |= 4;
                        }
                    } else {
                        action = composite.o(desc, 1, pn.b1_2.a, action);
                        seen |= 2;
                    }
                } else {
                    method = composite.o(desc, 0, InvoicePaymentTypeSerializer.INSTANCE, method);
                    seen |= 1;
                }
            } else {
                running = 0;
            }
        }
        composite.t(desc);
        // A field never read stays null with its bit clear; reading only action gives seen = 2.
        return new InvoicePaymentMethodJson(seen, (InvoicePaymentType) method, (String) action, (String) disclaimer);
    }

    /**
     * Возвращает сериализаторы полей, допускающие null: тип метода оплаты, действие и дисклеймер
     */
    @Override
    public final ln.a_2[] c() {
        // The order must match field indices 0, 1 and 2 in the descriptor.
        ln.a_2 typeSerializer = a.a_2.c(InvoicePaymentTypeSerializer.INSTANCE);
        pn.b1_2 stringSerializer = pn.b1_2.a;
        return new ln.a_2[]{typeSerializer, a.a_2.c(stringSerializer), a.a_2.c(stringSerializer)};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoicePaymentMethodJson invoicePaymentMethodJson = (InvoicePaymentMethodJson) obj;
        i.e(invoicePaymentMethodJson, "value");
        String disclaimer = invoicePaymentMethodJson.disclaimer;
        String action = invoicePaymentMethodJson.action;
        InvoicePaymentType type = invoicePaymentMethodJson.type;

        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        qn.i configuration = output.f;
        // A null field is written only when configuration.a is set; otherwise it is left out.
        if (configuration.a || type != null) {
            output.k(desc, 0, InvoicePaymentTypeSerializer.INSTANCE, type);
        }
        if (configuration.a || action != null) {
            output.k(desc, 1, pn.b1_2.a, action);
        }
        if (configuration.a || disclaimer != null) {
            output.k(desc, 2, pn.b1_2.a, disclaimer);
        }
        output.q(desc);
    }

    static {
        // Field names are declared in index order 0 to 2, and 3 is the field count. This order
        // must match the indices used in b and a.
        pn.q0_2 descriptor2 = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodJson", INSTANCE, 3);
        descriptor2.l("method", true);
        descriptor2.l("action", true);
        descriptor2.l("disclaimer", true);
        descriptor = descriptor2;
    }
}
