package invoice2;

/**
 * Order part of the invoice-details response (api.payment.response.GetInvoiceResponse.invoice):
 * what is paid for, how much, and whether the invoice is a subscription.
 */
public final class Invoice {
    public final String orderId;
    public final String title;
    public final long amount;
    public final String visibleAmount;
    public final String currency;
    public final boolean isSubscription;
    public final Boolean canSaveBindings;

    public Invoice(String orderId, String title, long amount, String visibleAmount, String currency, boolean isSubscription, Boolean canSaveBindings) {
        this.orderId = orderId;
        this.title = title;
        this.amount = amount;
        this.visibleAmount = visibleAmount;
        this.currency = currency;
        this.isSubscription = isSubscription;
        this.canSaveBindings = canSaveBindings;
    }
}
