package app.torlanor;

/**
 * Event of the payment ways tab widget.
 */
public final class TabWidgetEvent {
}
