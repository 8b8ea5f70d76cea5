/*
 * Stand-in for com.huawei.hms.iap.entity.InAppPurchaseData of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only: purchase data parsed from its JSON.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
	public static final class PurchaseState {
		public static final int INITIALIZED = Integer.MIN_VALUE;
		public static final int PURCHASED = 0;
		public static final int CANCELED = 1;
		public static final int REFUNDED = 2;
	}

	private final JSONObject json;

	public InAppPurchaseData(String jsonString) throws JSONException {
		json = new JSONObject(jsonString);
	}

	public String getProductId() {
		return json.optString("productId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public long getPurchaseTime() {
		return json.optLong("purchaseTime");
	}

	public String getOrderID() {
		return json.optString("orderId");
	}

	public String getPackageName() {
		return json.optString("packageName");
	}

	public int getPurchaseState() {
		return json.optInt("purchaseState", PurchaseState.INITIALIZED);
	}

	public String getSubscriptionId() {
		return json.optString("subscriptionId");
	}

	public boolean isAutoRenewing() {
		return json.optBoolean("autoRenewing");
	}
}
