package app.invoice.json;

/**
 * Serializer of UnknownValue, the payment parameter with a missing or unknown key; its single element "value" is optional.
 */
public final class UnknownValueSerializer extends StringValueSerializer {
    public static final UnknownValueSerializer INSTANCE = new UnknownValueSerializer();

    private UnknownValueSerializer() {
        super("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.Unknown");
    }

    @Override
    protected String valueOf(Object obj) {
        return ((UnknownValue) obj).value;
    }

    @Override
    protected Object create(int seen, String value) {
        return new UnknownValue(seen, value);
    }
}
