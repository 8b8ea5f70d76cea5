package app.iap.sync;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;

import app.tasks.StatsTask;

/**
 * Вызывается при ошибке запроса синхронизации покупок.
 * Уменьшает счётчик оставшихся запросов и по его обнулению сообщает о завершении синхронизации.
 */
public class CountdownFailureListener implements StatsTask
{
	public final InAppPurchaseManagerImpl.CountdownPurchasesSync countdownHost;

	public CountdownFailureListener( InAppPurchaseManagerImpl.CountdownPurchasesSync _countdownHost )
	{
		countdownHost = _countdownHost;
	}

	@Override
	public void onFailure( Exception e )
	{
		// A failed request still counts down, so completion is reported once every request has
		// answered, whether it succeeded or failed.
		countdownHost.pendingCount[0] = countdownHost.pendingCount[0] - 1;

		if ( countdownHost.pendingCount[0] == 0 )
		{
			InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished( countdownHost.owner.nativeCallbackId, null );
		}
	}
}
