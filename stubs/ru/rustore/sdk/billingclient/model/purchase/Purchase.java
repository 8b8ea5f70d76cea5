/*
 * Stand-in for ru.rustore.sdk.billingclient.model.purchase.Purchase of the RuStore billing SDK,
 * which Maven Central does not serve. Called members only.
 */
package ru.rustore.sdk.billingclient.model.purchase;

import java.util.Date;

import ru.rustore.sdk.billingclient.model.product.ProductType;

public final class Purchase {
	private final String purchaseId;
	private final String productId;
	private final ProductType productType;
	private final String invoiceId;
	private final String language;
	private final Date purchaseTime;
	private final String orderId;
	private final String amountLabel;
	private final Integer amount;
	private final String currency;
	private final Integer quantity;
	private final PurchaseState purchaseState;
	private final String developerPayload;
	private final String subscriptionToken;
	private final boolean sandbox;

	public Purchase(String purchaseId, String productId, ProductType productType, String invoiceId, String language, Date purchaseTime,
			String orderId, String amountLabel, Integer amount, String currency, Integer quantity, PurchaseState purchaseState,
			String developerPayload, String subscriptionToken, boolean sandbox) {
		this.purchaseId = purchaseId;
		this.productId = productId;
		this.productType = productType;
		this.invoiceId = invoiceId;
		this.language = language;
		this.purchaseTime = purchaseTime;
		this.orderId = orderId;
		this.amountLabel = amountLabel;
		this.amount = amount;
		this.currency = currency;
		this.quantity = quantity;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
		this.subscriptionToken = subscriptionToken;
		this.sandbox = sandbox;
	}

	public String getPurchaseId() { return purchaseId; }
	public String getProductId() { return productId; }
	public ProductType getProductType() { return productType; }
	public String getInvoiceId() { return invoiceId; }
	public String getLanguage() { return language; }
	public Date getPurchaseTime() { return purchaseTime; }
	public String getOrderId() { return orderId; }
	public String getAmountLabel() { return amountLabel; }
	public Integer getAmount() { return amount; }
	public String getCurrency() { return currency; }
	public Integer getQuantity() { return quantity; }
	public PurchaseState getPurchaseState() { return purchaseState; }
	public String getDeveloperPayload() { return developerPayload; }
	public String getSubscriptionToken() { return subscriptionToken; }
	public boolean getSandbox() { return sandbox; }
}
