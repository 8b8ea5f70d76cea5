/*
 * Stand-in for com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
	private String purchaseToken;

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}
}
