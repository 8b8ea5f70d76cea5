package app.widgets;

import kotlin.jvm.functions.Function0;

/**
 * Log messages of the payment screen and its widgets.
 */
public final class WidgetLogMessages {
    public static final Function0<String> buttonCleared = () -> "button widget cleared";
    public static final Function0<String> invoiceLoaded = () -> "invoice loaded";

    private WidgetLogMessages() {
    }
}
