/*
 * Failure callback that reports a failed billing step to native code through the manager's
 * nativeContext, with variant choosing which step.
 */
package iap;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;

import tasks.FailureCallback;

public final class FailureListener implements FailureCallback {
	/**
	 * Fixed at construction; the code only tells 0 apart from every other value.
	 */
	public final int variant;
	public final InAppPurchaseManagerImpl manager;

	public FailureListener(InAppPurchaseManagerImpl manager, int variant) {
		this.variant = variant;
		this.manager = manager;
	}

	// Variant 0 reports a failed receipt validation, any other variant a failed purchase sync.
	@Override
	public final void onFailure(Exception error) {
		switch (variant) {
			case 0:
				InAppPurchaseManagerImpl.NativeReceiptValidationFinish(manager.nativeContext, false);
				return;
			default:
				InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeContext, null);
				return;
		}
	}
}
