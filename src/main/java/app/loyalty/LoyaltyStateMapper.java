package app.loyalty;

/**
 * Maps an invoice's loyalty info to what the card widget's loyalty block shows.
 */
public final class LoyaltyStateMapper {
}
