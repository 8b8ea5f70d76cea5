package app.loyalty;

/**
 * Holds whether the user has switched on paying with loyalty points for the selected card.
 */
public final class LoyaltyStateHolder {
    public boolean isLoyaltyEnabled;
}
