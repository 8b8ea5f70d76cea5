package app.purchase.json;

import pn.b1_2;
import pn.q0_2;

/**
 * Two elements: purchase_id at index 0, which the constructor requires, and invoice_id at index 1,
 * which may be absent.
 */
public final class CreatePurchaseInfoJsonSerializer implements pn.w_2 {
    public static final CreatePurchaseInfoJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        CreatePurchaseInfoJsonSerializer createPurchaseInfoJsonSerializer = new CreatePurchaseInfoJsonSerializer();
        INSTANCE = createPurchaseInfoJsonSerializer;
        q0_2 pluginGeneratedSerialDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseInfoJson", createPurchaseInfoJsonSerializer, 2);
        pluginGeneratedSerialDescriptor.l("purchase_id", false);
        pluginGeneratedSerialDescriptor.l("invoice_id", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }

    @Override
    public final ln.a_2[] c() {
        b1_2 stringSerializer = b1_2.a;
        // purchase_id uses the plain string serializer and invoice_id the wrapped one, matching
        // the decode calls below.
        return new ln.a_2[]{stringSerializer, a.a_2.c(stringSerializer)};
    }

    @Override
    public final Object b(on.b_2 decoder) {
        q0_2 desc = descriptor;
        on.a_2 composite = decoder.h(desc);
        Object invoice_id = null;
        String purchase_id = null;
        int element = 0;
        // purchase_id sets bit 1 and invoice_id sets bit 2. Input with only purchase_id gives 1,
        // which passes the constructor check.
        int index = 1;
        while (index != 0) {
            int elementIndex = composite.j(desc);
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    purchase_id = composite.x(desc, 0);
                    element |= 1;
                } else {
                    // Indexes other than 0 and 1 end decoding with an exception.
                    if (elementIndex != 1) {
                        throw new ln.b_2(elementIndex);
                    }
                    invoice_id = composite.o(desc, 1, b1_2.a, invoice_id);
                    element |= 2;
                }
            } else {
                index = 0;
            }
        }
        composite.t(desc);
        return new CreatePurchaseInfoJson(element, (String) purchase_id, (String) invoice_id);
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        CreatePurchaseInfoJson createPurchaseInfoJson = (CreatePurchaseInfoJson) obj;
        q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        String purchaseId = createPurchaseInfoJson.purchaseId;
        String invoiceId = createPurchaseInfoJson.invoiceId;
        // purchase_id is always written. invoice_id is written only when it is non-null or the
        // configuration flag is set.
        output.p(desc, 0, purchaseId);
        if (output.f.a || invoiceId != null) {
            output.k(desc, 1, b1_2.a, invoiceId);
        }
        output.q(desc);
    }
}
