/*
 * Stand-in for com.huawei.agconnect.AGConnectOptions of AppGallery Connect core (Huawei), which
 * Maven Central does not serve. getString takes a path such as "client/app_id" into
 * agconnect-services.json and answers null where there is no value.
 */
package com.huawei.agconnect;

import org.json.JSONObject;

public class AGConnectOptions {
	private final JSONObject json;

	AGConnectOptions(JSONObject json) {
		this.json = json;
	}

	public String getString(String path) {
		JSONObject node = json;
		String[] parts = path.split("/");
		for(int i = 0; node != null && i < parts.length - 1; ++i)
			node = node.optJSONObject(parts[i]);
		return node == null ? null : node.optString(parts[parts.length - 1], null);
	}
}
