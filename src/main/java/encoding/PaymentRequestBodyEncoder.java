package encoding;

import clientconfig.ClientConfigProvider;

import kotlinx.serialization.json.Json;

/**
 * What the body of a payment request is built from: the client config and the JSON it is written
 * with.
 */
public final class PaymentRequestBodyEncoder {
    public final ClientConfigProvider configProvider;
    public final Json json;

    public PaymentRequestBodyEncoder(ClientConfigProvider configProvider, Json json) {
        this.configProvider = configProvider;
        this.json = json;
    }
}
