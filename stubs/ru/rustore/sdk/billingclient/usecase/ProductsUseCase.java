/*
 * Stand-in for ru.rustore.sdk.billingclient.usecase.ProductsUseCase of the RuStore billing SDK,
 * which Maven Central does not serve. Called members only: answers the products of the stand-in
 * store's catalogue (empty unless a test fills it).
 */
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.core.tasks.Task;

public final class ProductsUseCase {
	public Task<List<Product>> getProducts(List<String> productIds) {
		List<Product> found = new ArrayList<>();
		for(String id : productIds)
			if(RuStoreBillingClient.catalogue.containsKey(id))
				found.add(RuStoreBillingClient.catalogue.get(id));
		return Task.completed(found);
	}
}
