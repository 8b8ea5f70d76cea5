package app.core2;

/**
 * Base of the marker objects that are told apart by identity (app.sentinels.Sentinel); the cards
 * screen holds Sentinel.INSTANCE as its payment state.
 */
public abstract class Marker extends payment.PaymentState {
}
