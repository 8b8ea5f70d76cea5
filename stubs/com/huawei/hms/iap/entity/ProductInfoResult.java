/*
 * Stand-in for com.huawei.hms.iap.entity.ProductInfoResult of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
	private final List<ProductInfo> productInfoList;

	public ProductInfoResult(List<ProductInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public List<ProductInfo> getProductInfoList() {
		return productInfoList;
	}
}
