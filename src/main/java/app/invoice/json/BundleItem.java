package app.invoice.json;

import invoice2.VatRate;

/**
 * One position of an order's bundle: its name, quantity, amount and VAT rate, each optional.
 */
public final class BundleItem {
    public final String name;
    public final Double quantity;
    public final Long amount;
    public final VatRate vatRate;

    /**
     * Bits 0 to 3 of the mask mark name, quantity, amount and vatRate as present; a clear bit
     * leaves the field null.
     */
    public BundleItem(int seen, String name, Double quantity, Long amount, VatRate vatRate) {
        this.name = (seen & 1) == 0 ? null : name;
        this.quantity = (seen & 2) == 0 ? null : quantity;
        this.amount = (seen & 4) == 0 ? null : amount;
        this.vatRate = (seen & 8) == 0 ? null : vatRate;
    }
}
