/*
 * Stand-in for ru.rustore.sdk.billingclient.RuStoreBillingClientFactory of the RuStore billing
 * SDK, which Maven Central does not serve. Called members only.
 */
package ru.rustore.sdk.billingclient;

import android.content.Context;

public final class RuStoreBillingClientFactory {
	public static final RuStoreBillingClientFactory INSTANCE = new RuStoreBillingClientFactory();

	public RuStoreBillingClient create(Context context, String consoleApplicationId, String deeplinkScheme) {
		if(consoleApplicationId.trim().isEmpty())
			throw new IllegalArgumentException("consoleApplicationId is blank");
		return new RuStoreBillingClient(context.getApplicationContext());
	}
}
