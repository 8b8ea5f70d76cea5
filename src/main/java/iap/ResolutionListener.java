/*
 * Success callback for two billing steps, chosen by variant: 0 finishes billing setup, and any
 * other value starts the resolution that a purchase intent result carries.
 */
package iap;

import android.content.Context;
import android.content.IntentSender;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import tasks.SuccessCallback;

public final class ResolutionListener implements SuccessCallback {
	public final int variant;
	public final InAppPurchaseManagerImpl manager;

	public ResolutionListener(InAppPurchaseManagerImpl manager, int variant) {
		this.variant = variant;
		this.manager = manager;
	}

	@Override
	public final void onSuccess(Object result) {
		switch (variant) {
			case 0: {
				Context activity = manager.activity;
				// Without an activity the manager is disposed and native code is not told that
				// setup finished.
				if (activity == null) {
					manager.dispose();
					return;
				}
				manager.ready = true;
				// Mode 0 is private storage; ready and the preferences are both set before native
				// code is told that setup finished.
				manager.purchasePreferences = activity.getSharedPreferences(
						activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo",
						0);
				InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(manager.nativeContext);
				return;
			}
			default: {
				Status responseStatus = ((PurchaseIntentResult) result).getStatus();
				if (responseStatus.hasResolution()) {
					try {
						// The static instance is set before the resolution is started.
						InAppPurchaseManagerImpl.instance = manager;
						// 15001 is the request code the purchase result comes back with.
						responseStatus.startResolutionForResult(manager.activity, 15001);
					} catch (IntentSender.SendIntentException e) {
						// A failed start is only printed, and no native callback runs.
						e.printStackTrace();
					}
				}
				return;
			}
		}
	}
}
