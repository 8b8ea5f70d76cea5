package invoice2;

/**
 * Tax system of an order. The order fixes the numbers InvoiceTaxSystemSerializer reads and writes
 * (GENERAL 0 to PATENT 5); any other number reads as UNDEFINED.
 */
public enum InvoiceOrderTaxSystem {
    GENERAL,
    SIMPLIFIED_1,
    SIMPLIFIED_2,
    SINGLE_TAX_1,
    SINGLE_TAX_2,
    PATENT,
    UNDEFINED
}
