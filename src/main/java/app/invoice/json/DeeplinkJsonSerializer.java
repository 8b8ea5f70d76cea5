package app.invoice.json;

/**
 * Serializer of DeeplinkJson, the payment parameter with the key "deeplink"; its single element "value" is optional.
 */
public final class DeeplinkJsonSerializer extends StringValueSerializer {
    public static final DeeplinkJsonSerializer INSTANCE = new DeeplinkJsonSerializer();

    private DeeplinkJsonSerializer() {
        super("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.Deeplink");
    }

    @Override
    protected String valueOf(Object obj) {
        return ((DeeplinkJson) obj).value;
    }

    @Override
    protected Object create(int seen, String value) {
        return new DeeplinkJson(seen, value);
    }
}
