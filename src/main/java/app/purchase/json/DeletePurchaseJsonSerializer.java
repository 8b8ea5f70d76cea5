package app.purchase.json;

import java.util.List;

import pn.b1_2;
import pn.d0_2;
import pn.q0_2;

/**
 * Reads and writes DeletePurchaseJson as four elements. An element's index is its position in the
 * descriptor, and decoding, encoding and the child array all depend on that order.
 */
public final class DeletePurchaseJsonSerializer implements pn.w_2 {
    public static final DeletePurchaseJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        DeletePurchaseJsonSerializer deletePurchaseJsonSerializer = new DeletePurchaseJsonSerializer();
        INSTANCE = deletePurchaseJsonSerializer;
        // The count 4 must match the names below, registered in index order: code 0, message 1,
        // description 2, errors 3.
        q0_2 pluginGeneratedSerialDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.DeletePurchaseJson", deletePurchaseJsonSerializer, 4);
        pluginGeneratedSerialDescriptor.l("code", true);
        pluginGeneratedSerialDescriptor.l("message", true);
        pluginGeneratedSerialDescriptor.l("description", true);
        pluginGeneratedSerialDescriptor.l("errors", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }

    @Override
    public final ln.a_2[] c() {
        ln.a_2[] serializers;
        serializers = DeletePurchaseJson.childSerializers;
        // There is one entry per element, in index order. Errors uses slot 3 of
        // DeletePurchaseJson.childSerializers, the only slot that class fills.
        return new ln.a_2[]{a.a_2.c(d0_2.a), a.a_2.c(b1_2.a), a.a_2.c(b1_2.a), a.a_2.c(serializers[3])};
    }

    @Override
    public final Object b(on.b_2 decoder) {
        ln.a_2[] serializers;
        q0_2 desc = descriptor;
        on.a_2 composite = decoder.h(desc);
        serializers = DeletePurchaseJson.childSerializers;
        Object code = null;
        Object error_message = null;
        Object error_description = null;
        Object errors = null;
        int running = 1;
        // Each element read sets one bit in item. Input with message and description only gives 2
        // | 4 = 6.
        int item = 0;
        while (running != 0) {
            int elementIndex = composite.j(desc);
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    code = composite.o(desc, 0, d0_2.a, code);
                    item = item | 1;
                } else if (elementIndex == 1) {
                    error_message = composite.o(desc, 1, b1_2.a, error_message);
                    item = item | 2;
                } else if (elementIndex == 2) {
                    error_description = composite.o(desc, 2, b1_2.a, error_description);
                    item = item | 4;
                } else {
                    // Any index outside 0 to 3 ends decoding with an exception.
                    if (elementIndex != 3) {
                        throw new ln.b_2(elementIndex);
                    }
                    errors = composite.o(desc, 3, serializers[3], errors);
                    item = item | 8;
                }
            } else {
                running = 0;
            }
        }
        composite.t(desc);
        // The mask goes to the constructor, which keeps only the fields whose bit is set.
        return new DeletePurchaseJson(item, (Integer) code, (String) error_message, (String) error_description, (List) errors);
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        DeletePurchaseJson deletePurchaseJson = (DeletePurchaseJson) obj;
        Integer code;
        String errorMessage;
        String errorDescription;
        List list;
        q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        errorMessage = deletePurchaseJson.errorMessage;
        errorDescription = deletePurchaseJson.errorDescription;
        code = deletePurchaseJson.code;
        list = deletePurchaseJson.errors;
        qn.i configuration = output.f;
        // A null code follows the same rule as the fields below: it is left out unless the
        // configuration flag is set.
        if (configuration.a || code != null) {
            output.k(desc, 0, d0_2.a, code);
        }
        // null fields are written only when the configuration asks for defaults
        boolean encodeDefaults = configuration.a;
        if (encodeDefaults || errorMessage != null) {
            output.k(desc, 1, b1_2.a, errorMessage);
        }
        if (encodeDefaults || errorDescription != null) {
            output.k(desc, 2, b1_2.a, errorDescription);
        }
        if (encodeDefaults || list != null) {
            output.k(desc, 3, DeletePurchaseJson.childSerializers[3], list);
        }
        output.q(desc);
    }
}
