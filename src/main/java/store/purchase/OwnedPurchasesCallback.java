/*
 * Handles the owned purchases a RuStore sync loaded. Each one that qualifies is written to the
 * given preferences editor under its product id, the editor is committed, and then the native side
 * is told through the manager's handle that the sync finished. That last call is also made when
 * the list is null.
 */
package store.purchase;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import java.util.List;
import java.util.Objects;

import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

/**
 * Stores the owned purchases that a sync loaded and finishes the sync (the RuStore case of
 * app/billing/ActionDispatcher.onSuccess, kind 9, which stays out of the build).
 */
public final class OwnedPurchasesCallback implements OnSuccessListener<List<Purchase>> {
  public final InAppPurchaseManagerImpl manager;
  public final SharedPreferences.Editor editor;

  public OwnedPurchasesCallback(InAppPurchaseManagerImpl manager, SharedPreferences.Editor editor) {
    this.manager = manager;
    this.editor = editor;
  }

  @Override
  public void onSuccess(List<Purchase> list) {
    Objects.toString(list);
    if (list != null) {
      for (Purchase purchase : list) {
        // Consumables are stored once paid, other products once confirmed
        if (purchase.getProductType() == ProductType.CONSUMABLE) {
          if (purchase.getPurchaseState() == PurchaseState.PAID) {
            // The stored value is the purchase's JSON with the subscription token appended as
            // text, so a null token adds "null". A later purchase with the same product id
            // overwrites an earlier one.
            editor.putString(purchase.getProductId(), InAppPurchaseManagerImpl.purchaseToJson(purchase) + purchase.getSubscriptionToken());
          }
        } else {
          if (purchase.getPurchaseState() == PurchaseState.CONFIRMED) {
            editor.putString(purchase.getProductId(), InAppPurchaseManagerImpl.purchaseToJson(purchase) + purchase.getSubscriptionToken());
          }
        }
      }
      // commit writes the values before the native finish call below; when the list is null,
      // nothing is written.
      editor.commit();
    }

    InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeHandle, null);
  }
}
