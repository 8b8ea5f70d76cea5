/*
 * Stateless PaymentWayAction, shared through the one static instance field.
 */
package app.torlanor;

/**
 * Singleton {@link PaymentWayAction}.
 */
public final class BistroAction
    extends PaymentWayAction
{
    public static final BistroAction instance = new BistroAction();
}
