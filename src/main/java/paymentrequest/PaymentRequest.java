/*
 * Request body for paying an invoice, written as JSON by a custom serializer. The serializer
 * builds a JsonObject tree and hands it to JsonObject's own serializer. Companion.serializer()
 * returns the single Serializer instance. A null optional value leaves its key out rather than
 * writing JSON null, and deserialize always throws, so the type is only ever encoded.
 */
package paymentrequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Body of the request that pays an invoice: the loyalty params (null without them), the device
 * info, the operations to run and the return links of the chosen method (null for the others).
 */
public final class PaymentRequest {
    public static final Companion Companion = new Companion();

    public final LoyaltyParams loyaltyParams;
    public final Map<String, String> deviceInfo;
    public final List<OperationMapping> operations;
    public final String returnDeepLink;
    public final String sbpDeeplink;
    public final String successUrl;
    public final String failUrl;

    public PaymentRequest(LoyaltyParams loyaltyParams, Map<String, String> deviceInfo, List<OperationMapping> operations, String returnDeepLink, String sbpDeeplink, String successUrl, String failUrl) {
        this.loyaltyParams = loyaltyParams;
        this.deviceInfo = deviceInfo;
        this.operations = operations;
        this.returnDeepLink = returnDeepLink;
        this.sbpDeeplink = sbpDeeplink;
        this.successUrl = successUrl;
        this.failUrl = failUrl;
    }

    /**
     * Where kotlinx.serialization finds the serializer of PaymentRequest.
     */
    public static final class Companion {
        public final KSerializer<PaymentRequest> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Writes a PaymentRequest as a JSON object; null values are left out. Requests are only sent,
     * never read back.
     */
    public static final class Serializer implements KSerializer<PaymentRequest> {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * Uses JsonObject's descriptor because serialize encodes a JsonObject, and the descriptor
         * has to describe what is actually written.
         */
        @Override
        public SerialDescriptor getDescriptor() {
            return JsonObject.Companion.serializer().getDescriptor();
        }

        @Override
        public void serialize(Encoder encoder, PaymentRequest value) {
            // LinkedHashMap keeps insertion order, so keys come out as loyalty_params,
            // device_info, operations, then the four link fields.
            Map<String, JsonElement> body = new LinkedHashMap<>();
            // Without loyaltyParams the loyalty_params key is left out; with a null userUid it is
            // written as an empty object {}.
            if (value.loyaltyParams != null) {
                Map<String, JsonElement> loyalty = new LinkedHashMap<>();
                put(loyalty, "user_uid", value.loyaltyParams.userUid);
                body.put("loyalty_params", new JsonObject(loyalty));
            }
            Map<String, JsonElement> device = new LinkedHashMap<>();
            // deviceInfo must be non-null because it is iterated directly. An entry whose value is
            // null is skipped.
            for (Map.Entry<String, String> entry : value.deviceInfo.entrySet()) {
                put(device, entry.getKey(), entry.getValue());
            }
            // device_info is written even when empty, as {}.
            body.put("device_info", new JsonObject(device));
            List<JsonElement> operations = new ArrayList<>();
            for (OperationMapping operation : value.operations) {
                Map<String, JsonElement> item = new LinkedHashMap<>();
                // The type is written as its lowercased constant name, e.g. PREPARE_PAYMENT
                // becomes "prepare_payment". Locale.ROOT keeps this independent of the device
                // locale.
                put(item, "operation", operation.type.name().toLowerCase(Locale.ROOT));
                put(item, "code", operation.code);
                put(item, "value", operation.value);
                operations.add(new JsonObject(item));
            }
            // operations is always present; an empty list is written as [].
            body.put("operations", new JsonArray(operations));
            // Each link key is written only when its value is non-null.
            put(body, "return_deep_link", value.returnDeepLink);
            put(body, "sbp_deeplink", value.sbpDeeplink);
            put(body, "success_url", value.successUrl);
            put(body, "fail_url", value.failUrl);
            JsonObject.Companion.serializer().serialize(encoder, new JsonObject(body));
        }

        @Override
        public PaymentRequest deserialize(Decoder decoder) {
            // Decoding is not supported; any attempt throws.
            throw new UnsupportedOperationException("PaymentRequest is only sent");
        }

        /**
         * Skips null values, so a key is added only when it has a value.
         */
        private static void put(Map<String, JsonElement> map, String key, String value) {
            if (value != null) {
                map.put(key, JsonElementKt.JsonPrimitive(value));
            }
        }
    }
}
