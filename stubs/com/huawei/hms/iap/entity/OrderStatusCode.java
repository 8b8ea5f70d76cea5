/*
 * Stand-in for com.huawei.hms.iap.entity.OrderStatusCode of Huawei In-App Purchases (HMS IAP SDK), which Maven Central
 * does not serve. The result codes that are used.
 */
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
	public static final int ORDER_STATE_SUCCESS = 0;
	public static final int ORDER_STATE_CANCEL = 60000;
	public static final int ORDER_HWID_NOT_LOGIN = 60050;
	public static final int ORDER_PRODUCT_OWNED = 60051;
}
