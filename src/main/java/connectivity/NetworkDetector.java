package connectivity;

/**
 * Holds the system connectivity service that payment.network.NetworkChecker queries.
 */
public class NetworkDetector {
    public final Object manager;

    public NetworkDetector(Object manager) {
        this.manager = manager;
    }
}
