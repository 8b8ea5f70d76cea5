package app.messages;

import kotlin.jvm.functions.Function0;

/**
 * Log messages of the payment ways handler's widgets.
 */
public final class HandlerLogMessages {
    public static final Function0<String> infoCleared = () -> "info widget cleared";
    public static final Function0<String> statusCleared = () -> "status widget cleared";

    private HandlerLogMessages() {
    }
}
