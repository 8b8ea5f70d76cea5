/*
 * Reads and writes ApplicationPurchaseInfoJson with the same five element names, indices and
 * presence bits as BuyApplicationJsonSerializer, built once into a shared instance and descriptor
 * when the class loads. Method a writes each field by index, method b reads indices in a loop and
 * sets one mask bit per field seen, c lists one serializer per element, and d returns the
 * descriptor. The order in the static block, the write calls, the read branches and the array from
 * c must stay aligned.
 */
package applications;

import java.util.List;

import app.purchase.json.RoomStatement;
import app.purchase.json.RoomStatementSerializer;

import pn.b1_2;
import pn.d0_2;
import pn.q0_2;
import pn.w_2;

import kotlin.jvm.internal.Intrinsics;

import rn.o_2;

public final class ApplicationPurchaseInfoJsonSerializer implements w_2 {
    public static final ApplicationPurchaseInfoJsonSerializer INSTANCE;
    public static final q0_2 descriptor;

    static {
        ApplicationPurchaseInfoJsonSerializer applicationPurchaseInfoJsonSerializer = new ApplicationPurchaseInfoJsonSerializer();
        INSTANCE = applicationPurchaseInfoJsonSerializer;
        q0_2 generatedDescriptor = new q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.ApplicationPurchaseInfoJson", applicationPurchaseInfoJsonSerializer, 5);
        // Element names are added in index order 0 to 4, and every decoded or encoded index refers
        // to this order.
        generatedDescriptor.l("code", true);
        generatedDescriptor.l("message", true);
        generatedDescriptor.l("description", true);
        generatedDescriptor.l("errors", true);
        generatedDescriptor.l("payload", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public void a(o_2 encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ApplicationPurchaseInfoJson applicationPurchaseInfoJson = (ApplicationPurchaseInfoJson) value;
        q0_2 serialDescriptor = descriptor;
        o_2 output = encoder.a(serialDescriptor);
        ln.a_2[] serializers = ApplicationPurchaseInfoJson.childSerializers;
        qn.i configuration = output.f;
        // null fields are written only when defaults are encoded
        if (configuration.a || applicationPurchaseInfoJson.code != null) {
            output.k(serialDescriptor, 0, d0_2.a, applicationPurchaseInfoJson.code);
        }
        if (configuration.a || applicationPurchaseInfoJson.errorMessage != null) {
            output.k(serialDescriptor, 1, b1_2.a, applicationPurchaseInfoJson.errorMessage);
        }
        if (configuration.a || applicationPurchaseInfoJson.errorDescription != null) {
            output.k(serialDescriptor, 2, b1_2.a, applicationPurchaseInfoJson.errorDescription);
        }
        if (configuration.a || applicationPurchaseInfoJson.errors != null) {
            // errors uses the list serializer kept in ApplicationPurchaseInfoJson.childSerializers
            // at index 3; the purchase payload uses RoomStatementSerializer.
            output.k(serialDescriptor, 3, serializers[3], applicationPurchaseInfoJson.errors);
        }
        if (configuration.a || applicationPurchaseInfoJson.purchase != null) {
            output.k(serialDescriptor, 4, RoomStatementSerializer.INSTANCE, applicationPurchaseInfoJson.purchase);
        }
        output.q(serialDescriptor);
    }

    /**
     * Returns one entry per element in index order, each wrapped by a.a_2.c, built from the same
     * element serializers as a and b.
     */
    @Override
    public ln.a_2[] c() {
        ln.a_2[] serializers = ApplicationPurchaseInfoJson.childSerializers;
        ln.a_2 codeSerializer = a.a_2.c(d0_2.a);
        b1_2 stringSerializer = b1_2.a;
        return new ln.a_2[]{codeSerializer, a.a_2.c(stringSerializer), a.a_2.c(stringSerializer), a.a_2.c(serializers[3]), a.a_2.c(RoomStatementSerializer.INSTANCE)};
    }

    @Override
    public nn.g_2 d() {
        return descriptor;
    }

    @Override
    public Object b(on.b_2 decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        q0_2 serialDescriptor = descriptor;
        on.a_2 input = decoder.h(serialDescriptor);
        ln.a_2[] serializers = ApplicationPurchaseInfoJson.childSerializers;
        // mask collects one bit per element seen, 1 << index. Input holding only code and payload
        // yields 1 | 16 = 17, so the model keeps those two and nulls the rest.
        int mask = 0;
        Object code = null;
        Object errorMessage = null;
        Object errorDescription = null;
        Object errors = null;
        Object purchase = null;
        boolean decoding = true;
        while (decoding) {
            // -1 ends the loop; an index outside 0 to 4 throws ln.b_2 with that index.
            int index = input.j(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                code = input.o(serialDescriptor, 0, d0_2.a, code);
                mask |= 1;
            } else if (index == 1) {
                errorMessage = input.o(serialDescriptor, 1, b1_2.a, errorMessage);
                mask |= 2;
            } else if (index == 2) {
                errorDescription = input.o(serialDescriptor, 2, b1_2.a, errorDescription);
                mask |= 4;
            } else if (index == 3) {
                errors = input.o(serialDescriptor, 3, serializers[3], errors);
                mask |= 8;
            } else {
                if (index != 4) {
                    throw new ln.b_2(index);
                }
                purchase = input.o(serialDescriptor, 4, RoomStatementSerializer.INSTANCE, purchase);
                mask |= 16;
            }
        }
        // The structure is closed before the model is built. This also happens when no element was
        // read, which gives an object with all fields null.
        input.t(serialDescriptor);
        return new ApplicationPurchaseInfoJson(mask, (Integer) code, (String) errorMessage, (String) errorDescription, (List) errors, (RoomStatement) purchase);
    }
}
