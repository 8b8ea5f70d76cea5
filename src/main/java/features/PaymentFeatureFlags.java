package features;

/**
 * Feature flags of the payment sheet that a payment session is built with.
 */
public interface PaymentFeatureFlags {
}
