package app.purchase.json;

import java.util.List;

import pn.b1_2;
import pn.d0_2;
import pn.q0_2;

/**
 * Reads and writes CreatePurchaseJson as five elements. An element's index is its position in the
 * descriptor, and decoding, encoding and the child array all depend on that order.
 */
public final class CreatePurchaseJsonSerializer implements pn.w_2 {
    public static final CreatePurchaseJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        CreatePurchaseJsonSerializer createPurchaseJsonSerializer = new CreatePurchaseJsonSerializer();
        INSTANCE = createPurchaseJsonSerializer;
        q0_2 pluginGeneratedSerialDescriptor = new q0_2
        (
                "com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseJson",
                createPurchaseJsonSerializer,
                5
        );
        // The count 5 must match the names below, registered in index order: code 0, message 1,
        // description 2, errors 3, payload 4.
        pluginGeneratedSerialDescriptor.l("code", true);
        pluginGeneratedSerialDescriptor.l("message", true);
        pluginGeneratedSerialDescriptor.l("description", true);
        pluginGeneratedSerialDescriptor.l("errors", true);
        pluginGeneratedSerialDescriptor.l("payload", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }

    @Override
    public final ln.a_2[] c() {
        ln.a_2[] serializers;
        serializers = CreatePurchaseJson.childSerializers;
        // There is one entry per element, in index order. Errors uses slot 3 of
        // CreatePurchaseJson.childSerializers, and payload uses the CreatePurchaseInfoJson
        // serializer.
        return new ln.a_2[]{a.a_2.c(d0_2.a), a.a_2.c(b1_2.a), a.a_2.c(b1_2.a), a.a_2.c(serializers[3]), a.a_2.c(CreatePurchaseInfoJsonSerializer.INSTANCE)};
    }

    @Override
    public final Object b(on.b_2 decoder) {
        ln.a_2[] serializers;
        q0_2 desc = descriptor;
        on.a_2 composite = decoder.h(desc);
        serializers = CreatePurchaseJson.childSerializers;
        Object code = null;
        Object error_message = null;
        Object error_description = null;
        Object errors = null;
        Object created_purchase_info = null;
        // Each element read sets one bit in item: 1, 2, 4, 8, then 16 for payload. Input with only
        // code and payload gives 1 | 16 = 17, and all five give 31.
        int running = 1;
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
                } else if (elementIndex == 3) {
                    errors = composite.o(desc, 3, serializers[3], errors);
                    item = item | 8;
                } else {
                    // Any index outside 0 to 4 ends decoding with an exception.
                    if (elementIndex != 4) {
                        throw new ln.b_2(elementIndex);
                    }
                    // A payload that lacks purchase_id fails here, inside CreatePurchaseInfoJson's
                    // constructor.
                    created_purchase_info = composite.o(desc, 4, CreatePurchaseInfoJsonSerializer.INSTANCE, created_purchase_info);
                    item = item | 16;
                }
            } else {
                running = 0;
            }
        }
        composite.t(desc);
        // The mask goes to the constructor, which keeps only the fields whose bit is set.
        return new CreatePurchaseJson(item, (Integer) code, (String) error_message, (String) error_description, (List) errors, (CreatePurchaseInfoJson) created_purchase_info);
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        CreatePurchaseJson createPurchaseJson = (CreatePurchaseJson) obj;
        Integer code;
        String errorMessage;
        String errorDescription;
        List list;
        q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        errorMessage = createPurchaseJson.errorMessage;
        errorDescription = createPurchaseJson.errorDescription;
        code = createPurchaseJson.code;
        list = createPurchaseJson.errors;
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
            output.k(desc, 3, CreatePurchaseJson.childSerializers[3], list);
        }
        // payload is index 4 and follows the same null rule as the other fields.
        if (encodeDefaults || createPurchaseJson.createdPurchaseInfo != null) {
            output.k(desc, 4, CreatePurchaseInfoJsonSerializer.INSTANCE, createPurchaseJson.createdPurchaseInfo);
        }
        output.q(desc);
    }
}
