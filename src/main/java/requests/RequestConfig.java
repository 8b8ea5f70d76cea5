package requests;

/**
 * Request configuration a network client request is keyed by (payment.network.NetworkClientRequest).
 */
public abstract class RequestConfig {
    /**
     * Value of the request's b3 trace header.
     */
    public abstract String headerValue();
}
