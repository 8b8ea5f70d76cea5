package welritec;

/**
 * Address of the payment backend and the check of the context it is used in.
 */
public interface BackendConfig {
    String getBaseUrl();

    void validateContext(int context);
}
