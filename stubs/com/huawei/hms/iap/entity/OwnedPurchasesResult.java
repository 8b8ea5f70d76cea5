/*
 * Stand-in for com.huawei.hms.iap.entity.OwnedPurchasesResult of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
	private final List<String> inAppPurchaseDataList;
	private final List<String> inAppSignature;

	public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
		this.inAppPurchaseDataList = inAppPurchaseDataList;
		this.inAppSignature = inAppSignature;
	}

	public List<String> getInAppPurchaseDataList() {
		return inAppPurchaseDataList;
	}

	public List<String> getInAppSignature() {
		return inAppSignature;
	}
}
