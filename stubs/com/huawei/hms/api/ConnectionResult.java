/*
 * Stand-in for com.huawei.hms.api.ConnectionResult of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. The status codes that are used.
 */
package com.huawei.hms.api;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
