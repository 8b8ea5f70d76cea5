/*
 * Stand-in for com.huawei.hms.iap.entity.ProductInfo of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only: a product of the store catalogue.
 */
package com.huawei.hms.iap.entity;

public class ProductInfo {
	private final String productId;
	private final String productName;
	private final String productDesc;
	private final long microsPrice;
	private final String currency;
	private final int priceType;
	private final String price;

	public ProductInfo(String productId, String productName, String productDesc, long microsPrice, String currency, int priceType, String price) {
		this.productId = productId;
		this.productName = productName;
		this.productDesc = productDesc;
		this.microsPrice = microsPrice;
		this.currency = currency;
		this.priceType = priceType;
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public long getMicrosPrice() {
		return microsPrice;
	}

	public String getCurrency() {
		return currency;
	}

	public int getPriceType() {
		return priceType;
	}

	public String getPrice() {
		return price;
	}
}
