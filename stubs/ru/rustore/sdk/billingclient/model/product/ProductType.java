/*
 * Stand-in for ru.rustore.sdk.billingclient.model.product.ProductType of the RuStore billing SDK,
 * which Maven Central does not serve.
 */
package ru.rustore.sdk.billingclient.model.product;

public enum ProductType {
	NON_CONSUMABLE, CONSUMABLE, SUBSCRIPTION
}
