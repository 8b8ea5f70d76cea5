package navigation;

import java.util.ArrayList;

import actions.ActionQueue;

/**
 * The payment sheet's router that holds the screen stack and the queue of routing messages. A
 * screen is shown with navigate, the sheet is closed with close.
 */
public class NavigableRouter implements Router {

    // routing messages of the sheet's screens
    public final ActionQueue actionQueue = new ActionQueue();

    // screens shown, the top one last
    public final ArrayList<Object> screens = new ArrayList<>();

    // set once the sheet is closed
    public boolean closed;

    /**
     * Shows screen on top of the current one.
     */
    public void navigate(Object screen) {
        screens.add(screen);
    }

    /**
     * Goes back to the screen under the current one.
     */
    public void goBack() {
        if (!screens.isEmpty()) {
            screens.remove(screens.size() - 1);
        }
    }

    /**
     * Shows screen as the only one of the sheet, in place of every screen shown.
     */
    public void newRootScreen(Object screen) {
        screens.clear();
        screens.add(screen);
    }

    /**
     * Goes back to the first screen of the sheet.
     */
    public void reset() {
        while (screens.size() > 1) {
            screens.remove(screens.size() - 1);
        }
    }

    /**
     * Closes the payment sheet with every screen on it.
     */
    public void close() {
        screens.clear();
        closed = true;
    }

    /**
     * Opens the web payment screen; params is null when the screen starts without them.
     */
    public void openWebPayment(com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2 params) {
        navigate(new WebPaymentScreen(params));
    }

    /**
     * Shows the payment error screen with params.
     */
    public void showPaymentError(com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params) {
        navigate(params);
    }

    /**
     * The web payment screen and what it was opened with.
     */
    public static final class WebPaymentScreen {
        public final com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2 params;

        public WebPaymentScreen(com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2 params) {
            this.params = params;
        }
    }
}
