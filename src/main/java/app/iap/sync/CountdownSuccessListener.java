/*
 * Handles one successful owned-purchases reply in a sync that waits on several replies. Purchased
 * items are saved to the owner's preferences, and then the pending counter is counted down. The
 * failure listener decrements the same counter, so the finished callback fires on whichever reply
 * brings it to zero.
 */
package app.iap.sync;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import app.tasks.CloseTask;

import java.util.List;

/**
 * Вызывается при успешном завершении запроса синхронизации покупок. Сохраняет купленные товары,
 * уменьшает счётчик оставшихся запросов и по его обнулению сообщает о завершении синхронизации.
 */
public class CountdownSuccessListener implements CloseTask
{
	public final InAppPurchaseManagerImpl.CountdownPurchasesSync countdownHost;

	public CountdownSuccessListener( InAppPurchaseManagerImpl.CountdownPurchasesSync _countdownHost )
	{
		countdownHost = _countdownHost;
	}

	@Override
	public void onSuccess( Object result )
	{
		OwnedPurchasesResult ownedPurchases = (OwnedPurchasesResult) result;
		List<String> purchaseDataList = ownedPurchases.getInAppPurchaseDataList();
		List<String> sigList = ownedPurchases.getInAppSignature();

		SharedPreferences.Editor prefEditor = countdownHost.owner.ownedPurchasesPrefs.edit();

		for ( int i = 0; i < purchaseDataList.size(); i++ )
		{
			String statement = purchaseDataList.get( i );
			InAppPurchaseData data = InAppPurchaseManagerImpl.parseInAppPurchaseData( statement );

			if ( data.getPurchaseState() == InAppPurchaseData.PurchaseState.PURCHASED )
			{
				String signature = sigList.get( i );

				// Keyed by product id, so a repeated id keeps only its last entry.
				String purchasedData = statement + signature;

				prefEditor.putString( data.getProductId(), purchasedData );
			}
		}

		prefEditor.commit();

		// Runs after the commit, so results are written before completion is reported. With a
		// count of 2, this reply leaves 1 and reports nothing; the next reply, success or failure,
		// reaches 0 and reports.
		countdownHost.pendingCount[0] = countdownHost.pendingCount[0] - 1;

		if ( countdownHost.pendingCount[0] == 0 )
		{
			InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished( countdownHost.owner.nativeCallbackId, null );
		}
	}
}
