package deeplink;

/**
 * Builds the payment deeplinks that open the bank app.
 */
public interface PayDeeplinkFactory {
}
