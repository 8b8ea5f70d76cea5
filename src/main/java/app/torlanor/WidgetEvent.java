package app.torlanor;

/**
 * Event sent to a payment way's widget: whether its selection is the confirmed one.
 */
public final class WidgetEvent {
    public final boolean isConfirmed;

    public WidgetEvent(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }
}
