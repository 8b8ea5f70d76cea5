package app.core2;

/**
 * The payment sheet's access to the user's subscriptions; the invoice payment screen holds it.
 */
public final class SubscriptionsInteractor {
}
