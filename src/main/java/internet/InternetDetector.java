package internet;

/**
 * Internet reachability check handed to payment.network.NetworkChecker.
 */
public interface InternetDetector {
}
