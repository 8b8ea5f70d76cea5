package invoice2;

/**
 * VAT rate of a bundle position. The order fixes the numbers VatRateSerializer reads and writes
 * (WITHOUT_NDS 0 to NDS_20_120 7); any other number reads as UNDEFINED.
 */
public enum VatRate {
    WITHOUT_NDS,
    NSD_0,
    NDS_10,
    NDS_18,
    NDS_10_100,
    NDS_18_118,
    NDS_20,
    NDS_20_120,
    UNDEFINED
}
