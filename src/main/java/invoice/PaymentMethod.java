package invoice;

/**
 * Base of the ways an invoice can be paid (ByCard, Mobile, Sbp, TPay, ViaSbolPayLink, WebCardSave,
 * WithLoyalty).
 */
public abstract sealed class PaymentMethod permits ByCard, Mobile, Sbp, TPay, ViaSbolPayLink, WebCardSave, WithLoyalty {
}
