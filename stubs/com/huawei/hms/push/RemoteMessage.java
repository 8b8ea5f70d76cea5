/*
 * Stand-in for com.huawei.hms.push.RemoteMessage of Huawei Push Kit (HMS Core SDK), which Maven
 * Central does not serve. A message made from the bundle HMS Core delivers; getData() is the
 * message's data payload, a JSON text, kept here under "data".
 */
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getData() {
		return bundle.getString("data");
	}
}
