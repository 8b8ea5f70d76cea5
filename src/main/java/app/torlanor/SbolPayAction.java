/*
 * Stateless PaymentWayAction, shared through the one static instance field.
 */
package app.torlanor;

/**
 * Singleton {@link PaymentWayAction}.
 */
public final class SbolPayAction
    extends PaymentWayAction
{
    public static final SbolPayAction instance = new SbolPayAction();
}
