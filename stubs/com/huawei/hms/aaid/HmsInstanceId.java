/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId of Huawei Push Kit (HMS Core SDK), which Maven
 * Central does not serve. No HMS Core is installed here, so no token comes back: getToken answers
 * an empty token, as HMS does when the token is to arrive later through onNewToken.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
	public static HmsInstanceId getInstance(Context context) {
		return new HmsInstanceId();
	}

	public String getToken(String appId, String scope) throws Exception {
		return "";
	}
}
