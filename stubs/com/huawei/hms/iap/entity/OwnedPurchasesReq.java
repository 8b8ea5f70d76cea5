/*
 * Stand-in for com.huawei.hms.iap.entity.OwnedPurchasesReq of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
	private int priceType;

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
}
