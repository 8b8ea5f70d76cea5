/*
 * Stand-in for com.huawei.hms.iap.IapApiException of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. Called members only.
 */
package com.huawei.hms.iap;

public class IapApiException extends Exception {
	private final int statusCode;

	public IapApiException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
