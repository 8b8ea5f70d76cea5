package deeplink.config;

/**
 * Settings of the payment sheet.
 */
public interface PaymentConfig {
    /**
     * The bank app's pay settings, or null when the sheet has none.
     */
    Object getSbolSettings();

    /**
     * True when the sheet runs against the payment service's test environment.
     */
    boolean isSandbox();

    /**
     * True when the sheet must not load the merchant's brand info.
     */
    boolean isBrandInfoDisabled();

    /**
     * The sheet's settings as JSON (e.g. "long_polling_params"), or null when it has none.
     */
    org.json.JSONObject configJson();

    /**
     * The card payment's settings as JSON (e.g. "device_auth_on_card_payment"), or null when it
     * has none.
     */
    org.json.JSONObject getCardPaymentConfig();
}
