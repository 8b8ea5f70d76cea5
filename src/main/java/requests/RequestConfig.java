package requests;

/**
 * Request configuration a network client request is keyed by (payment.network.NetworkClientRequest).
 */
public abstract class RequestConfig {
}
