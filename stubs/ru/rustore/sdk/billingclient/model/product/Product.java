/*
 * Stand-in for ru.rustore.sdk.billingclient.model.product.Product of the RuStore billing SDK,
 * which Maven Central does not serve. Called members only: a product of the store's catalogue
 * (price in minor units, e.g. kopecks).
 */
package ru.rustore.sdk.billingclient.model.product;

public final class Product {
	private final String productId;
	private final ProductType productType;
	private final String title;
	private final String description;
	private final Integer price;
	private final String priceLabel;
	private final String currency;

	public Product(String productId, ProductType productType, String title, String description, Integer price, String priceLabel, String currency) {
		this.productId = productId;
		this.productType = productType;
		this.title = title;
		this.description = description;
		this.price = price;
		this.priceLabel = priceLabel;
		this.currency = currency;
	}

	public String getProductId() { return productId; }
	public ProductType getProductType() { return productType; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public Integer getPrice() { return price; }
	public String getPriceLabel() { return priceLabel; }
	public String getCurrency() { return currency; }
}
