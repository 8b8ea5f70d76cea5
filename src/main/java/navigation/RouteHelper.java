package navigation;

/**
 * Routing helpers of the card-saving screen.
 */
public final class RouteHelper {

    private RouteHelper() {
    }

    /**
     * Opens the sheet's main screen. router must be a NavigableRouter.
     */
    public static void openMain(Router router) {
        ((NavigableRouter) router).navigate(new MainScreen());
    }

    /**
     * Opens the sheet's other screen. router must be a NavigableRouter.
     */
    public static void openOther(Router router) {
        ((NavigableRouter) router).navigate(new OtherScreen());
    }

    /**
     * The payment sheet's main screen.
     */
    public static final class MainScreen {
    }

    /**
     * The screen the card-saving screen leads to instead of the main one.
     */
    public static final class OtherScreen {
    }
}
