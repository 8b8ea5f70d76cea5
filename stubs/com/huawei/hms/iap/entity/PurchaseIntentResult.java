/*
 * Stand-in for com.huawei.hms.iap.entity.PurchaseIntentResult of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
	private final Status status;

	public PurchaseIntentResult(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
