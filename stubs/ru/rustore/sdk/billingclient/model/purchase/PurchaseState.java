/*
 * Stand-in for ru.rustore.sdk.billingclient.model.purchase.PurchaseState of the RuStore billing
 * SDK, which Maven Central does not serve.
 */
package ru.rustore.sdk.billingclient.model.purchase;

public enum PurchaseState {
	CREATED, INVOICE_CREATED, CONFIRMED, PAID, CANCELLED, CONSUMED, CLOSED, PAUSED, TERMINATED
}
