package navigation;

/**
 * Navigation helpers of the payment sheet's screens.
 */
public final class RouterNavigation {

    private RouterNavigation() {
    }

    /**
     * Opens the deeplink result screen, which checks the payment state again; manualUpdate is true
     * when the user asked for the check on the manual update screen. router must be a
     * NavigableRouter.
     */
    public static void navigate(Router router, boolean manualUpdate) {
        ((NavigableRouter) router).navigate(new DeeplinkResultScreen(manualUpdate));
    }

    /**
     * The deeplink result screen and how it was asked for.
     */
    public static final class DeeplinkResultScreen {
        public final boolean manualUpdate;

        public DeeplinkResultScreen(boolean manualUpdate) {
            this.manualUpdate = manualUpdate;
        }
    }
}
