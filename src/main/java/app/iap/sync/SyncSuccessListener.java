/*
 * Handles the reply of a sync made with a single request. Each entry in PURCHASED state is saved,
 * keyed by product id, as its purchase data followed by the signature at the same index, and
 * completion is then reported to native code.
 */
package app.iap.sync;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import app.tasks.CloseTask;

import java.util.List;

/**
 * Вызывается при успешно завершённом запросе синхронизации покупок.
 */
public class SyncSuccessListener implements CloseTask
{
	public final InAppPurchaseManagerImpl.PurchasesSync syncHost;

	public SyncSuccessListener( InAppPurchaseManagerImpl.PurchasesSync _syncHost )
	{
		syncHost = _syncHost;
	}

	@Override
	public void onSuccess( Object result )
	{
		OwnedPurchasesResult ownedPurchases = (OwnedPurchasesResult) result;
		List<String> purchaseDataList = ownedPurchases.getInAppPurchaseDataList();
		List<String> sigList = ownedPurchases.getInAppSignature();

		SharedPreferences.Editor prefEditor = syncHost.owner.ownedPurchasesPrefs.edit();

		for ( int i = 0; i < purchaseDataList.size(); i++ )
		{
			String statement = purchaseDataList.get( i );
			InAppPurchaseData data = InAppPurchaseManagerImpl.parseInAppPurchaseData( statement );

			// Entries in other states are neither saved nor removed, so keys stored earlier stay
			// as they are.
			if ( data.getPurchaseState() == InAppPurchaseData.PurchaseState.PURCHASED )
			{
				String signature = sigList.get( i );
				String purchasedData = statement + signature;

				prefEditor.putString( data.getProductId(), purchasedData );
			}
		}

		prefEditor.commit();
		// Reported only after commit, which writes synchronously, so stored purchases are in place
		// when native code learns the sync ended.
		InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished( syncHost.owner.nativeCallbackId, null );
	}
}
