/*
 * Stand-in for ru.rustore.sdk.billingclient.usecase.PurchasesUseCase of the RuStore billing SDK,
 * which Maven Central does not serve. Called members only. Nothing is paid here: a payment is
 * cancelled unless a test's own call (RuStoreBillingClient.payForTest) marked the product paid;
 * then the purchase is PAID until it is confirmed (a consumable is then CONSUMED) or deleted.
 */
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.tasks.Task;

public final class PurchasesUseCase {
	public Task<PaymentResult> purchaseProduct(String productId) {
		Product product = RuStoreBillingClient.catalogue.get(productId);
		// The payForTest mark is removed here, so each mark lets one payment through, but only
		// once the product is in the catalogue, since a missing product stops the check before the
		// removal. The real SDK takes the payment through the RuStore app instead.
		if(product == null || !RuStoreBillingClient.paidForTest.remove(productId))
			return Task.completed(new PaymentResult.Cancelled(null));
		int n = RuStoreBillingClient.purchases.size() + 1;
		Purchase purchase = new Purchase("purchase-" + n, productId, product.getProductType(), "invoice-" + n, "ru", new Date(),
				"order-" + n, product.getPriceLabel(), product.getPrice(), product.getCurrency(), 1, PurchaseState.PAID, null, null, true);
		RuStoreBillingClient.purchases.add(purchase);
		return Task.completed(new PaymentResult.Success(purchase.getOrderId(), purchase.getPurchaseId(), productId));
	}

	public Task<List<Purchase>> getPurchases() {
		return Task.completed(new ArrayList<>(RuStoreBillingClient.purchases));
	}

	private static Purchase find(String purchaseId) {
		for(Purchase purchase : RuStoreBillingClient.purchases)
			if(purchase.getPurchaseId().equals(purchaseId))
				return purchase;
		throw new RuStoreException("Purchase not found: " + purchaseId);
	}

	public Task<Purchase> getPurchaseInfo(String purchaseId) {
		try {
			return Task.completed(find(purchaseId));
		} catch(RuStoreException e) {
			return Task.failed(e);
		}
	}

	public Task<Unit> confirmPurchase(String purchaseId, String developerPayload) {
		try {
			Purchase p = find(purchaseId);
			if(p.getPurchaseState() != PurchaseState.PAID)
				throw new RuStoreException("Purchase is not paid: " + purchaseId);
			RuStoreBillingClient.purchases.set(RuStoreBillingClient.purchases.indexOf(p), new Purchase(p.getPurchaseId(), p.getProductId(),
					p.getProductType(), p.getInvoiceId(), p.getLanguage(), p.getPurchaseTime(), p.getOrderId(), p.getAmountLabel(), p.getAmount(),
					p.getCurrency(), p.getQuantity(), p.getProductType() == ProductType.CONSUMABLE ? PurchaseState.CONSUMED : PurchaseState.CONFIRMED,
					developerPayload, p.getSubscriptionToken(), p.getSandbox()));
			return Task.completed(Unit.INSTANCE);
		} catch(RuStoreException e) {
			return Task.failed(e);
		}
	}

	public Task<Unit> deletePurchase(String purchaseId) {
		try {
			RuStoreBillingClient.purchases.remove(find(purchaseId));
			return Task.completed(Unit.INSTANCE);
		} catch(RuStoreException e) {
			return Task.failed(e);
		}
	}
}
