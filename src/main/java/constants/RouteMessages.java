package constants;

import kotlin.jvm.functions.Function0;

/**
 * Log lines the payment error screen writes before it opens the screen of its error action.
 */
public final class RouteMessages {
    public static final Function0<String> FLAGGED_SCREEN_MESSAGE = () -> "pushFlaggedScreen";
    public static final Function0<String> SCREEN_THREE_MESSAGE = () -> "pushScreen 3";
    public static final Function0<String> SCREEN_ZERO_MESSAGE = () -> "pushScreen 0";
    public static final Function0<String> SCREEN_TWO_MESSAGE = () -> "pushScreen 2";

    private RouteMessages() {
    }
}
