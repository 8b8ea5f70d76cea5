/*
 * Stand-in for ru.rustore.sdk.billingclient.RuStoreBillingClient of the RuStore billing SDK, which
 * Maven Central does not serve. Called members only. Purchases are available when the RuStore app
 * (ru.vk.store or ru.vk.store.qa) is installed; the catalogue is empty, nothing is owned and no
 * payment goes through unless a test's own call says so (catalogue, payForTest).
 */
package ru.rustore.sdk.billingclient;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import packages.PackageUtils;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.tasks.Task;

public final class RuStoreBillingClient {
	/** The store's catalogue; only a test fills it. */
	public static final Map<String, Product> catalogue = new LinkedHashMap<>();
	/** Products whose next payment goes through; only a test's own call adds one. */
	public static final Set<String> paidForTest = new HashSet<>();
	/** The stand-in store's purchases. */
	public static final List<Purchase> purchases = new ArrayList<>();
	/** The deep links handed to onNewIntent. */
	public static final List<Intent> intents = new ArrayList<>();

	public static void payForTest(String productId) {
		paidForTest.add(productId);
	}

	public static void reset() {
		catalogue.clear();
		paidForTest.clear();
		purchases.clear();
		intents.clear();
	}

	private final Context context;
	private final ProductsUseCase products = new ProductsUseCase();
	private final PurchasesUseCase purchasesUseCase = new PurchasesUseCase();

	RuStoreBillingClient(Context context) {
		this.context = context;
	}

	public ProductsUseCase getProducts() {
		return products;
	}

	public PurchasesUseCase getPurchases() {
		return purchasesUseCase;
	}

	public Task<FeatureAvailabilityResult> checkPurchasesAvailability() {
		if(PackageUtils.isPackageInstalled(context, "ru.vk.store") || PackageUtils.isPackageInstalled(context, "ru.vk.store.qa"))
			return Task.completed(FeatureAvailabilityResult.Available.INSTANCE);
		return Task.completed(new FeatureAvailabilityResult.Unavailable(new RuStoreException("RuStore is not installed")));
	}

	public void onNewIntent(Intent intent) {
		if(intent != null)
			intents.add(intent);
	}
}
