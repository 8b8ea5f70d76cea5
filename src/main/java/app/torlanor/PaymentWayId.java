package app.torlanor;

/**
 * Ids of the payment ways that come with documents of their own.
 */
public enum PaymentWayId {
    BnplBistro,
    TinkoffOrganizationCard,
    TinkoffPoints,
    TinkoffCard,
    FallbackAdapter,
    MobileBank
}
