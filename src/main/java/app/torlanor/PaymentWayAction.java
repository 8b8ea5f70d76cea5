package app.torlanor;

/**
 * Base class of the payment way actions.
 */
public abstract class PaymentWayAction
{
}
