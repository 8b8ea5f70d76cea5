package app.invoice.json;

/**
 * Payment parameter with the key "payment_instrument_type": the payment method the parameters are for.
 */
public final class InvoicePaymentParamJsonPaymentType extends ValueBase {
    public static final InvoicePaymentParamJsonPaymentTypeCompanion Companion = new InvoicePaymentParamJsonPaymentTypeCompanion();
    public final PaymentMethod value;

    /**
     * Bit 0 of the mask marks value as present; when it is clear, value stays null.
     */
    public InvoicePaymentParamJsonPaymentType(int seen, PaymentMethod value) {
        if ((seen & 1) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("InvoicePaymentParamJsonPaymentType(value="), this.value, ')');
    }
}
