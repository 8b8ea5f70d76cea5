package navigation;

/**
 * Routing helpers of the card payment.
 */
public final class RouterActions {

    private RouterActions() {
    }

    /**
     * Opens the screen that follows a started card payment, where the sheet shows how the payment
     * goes. router must be a NavigableRouter.
     */
    public static void openNextScreen(Router router) {
        ((NavigableRouter) router).navigate(new PaymentProgressScreen());
    }

    /**
     * The screen that shows a card payment going through.
     */
    public static final class PaymentProgressScreen {
    }
}
