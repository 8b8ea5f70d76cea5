package app.invoice.json;

/**
 * Payment parameter with the key "payment_url": the address of the payment page.
 */
public final class PaymentUrlJson extends ValueBase {
    public static final PaymentUrlJsonCompanion Companion = new PaymentUrlJsonCompanion();
    public final String value;

    /**
     * Bit 0 of the mask marks value as present; when it is clear, value stays null.
     */
    public PaymentUrlJson(int seen, String value) {
        if ((seen & 1) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("PaymentUrlJson(value="), this.value, ')');
    }
}
