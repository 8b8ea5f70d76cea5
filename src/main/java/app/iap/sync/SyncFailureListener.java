/*
 * Reports a failed single-request purchase sync as finished, passing the owner's native callback
 * id and null, the same completion call the success path makes.
 */
package app.iap.sync;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;

import app.tasks.StatsTask;

/**
 * Вызывается при ошибке синхронизации покупок и сообщает о её завершении.
 */
public class SyncFailureListener implements StatsTask
{
	public final InAppPurchaseManagerImpl.PurchasesSync syncHost;

	public SyncFailureListener( InAppPurchaseManagerImpl.PurchasesSync _syncHost )
	{
		syncHost = _syncHost;
	}

	@Override public void onFailure( Exception e )
	{
		InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished( syncHost.owner.nativeCallbackId, null );
	}
}
