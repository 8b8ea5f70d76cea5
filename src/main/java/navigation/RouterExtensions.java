package navigation;

/**
 * Helpers that work on a Router as its callers hold it.
 */
public final class RouterExtensions {

    private RouterExtensions() {
    }

    /**
     * Closes the payment sheet through router, which must be a NavigableRouter.
     */
    public static void close(Router router) {
        ((NavigableRouter) router).close();
    }
}
