package app.purchase;

/**
 * Creates the purchase an invoice is paid for.
 */
public final class CreatePurchaseModel {
}
