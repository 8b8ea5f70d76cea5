/*
 * Stand-in for com.google.android.gms.ads.RequestConfiguration of the Google Mobile Ads SDK (play-
 * services-ads), which Maven Central does not serve. Called members only.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
	private final List<String> testDeviceIds;

	RequestConfiguration(List<String> testDeviceIds) {
		this.testDeviceIds = testDeviceIds;
	}

	public List<String> getTestDeviceIds() {
		return new ArrayList<>(testDeviceIds);
	}

	public static class Builder {
		private final List<String> testDeviceIds = new ArrayList<>();

		public Builder setTestDeviceIds(List<String> ids) {
			testDeviceIds.clear();
			if(ids != null)
				testDeviceIds.addAll(ids);
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(testDeviceIds);
		}
	}
}
