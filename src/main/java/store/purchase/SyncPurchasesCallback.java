/*
 * Listener for the product-list step of purchase syncing and for related failures. On success it
 * clears each returned product's entry from the owned-purchases preferences, caches the product in
 * the manager's map and commits. It then asks the billing client for current purchases, handing
 * the same editor to OwnedPurchasesCallback. A failure either ends a consume or ends the sync with
 * no result, chosen by mode.
 */
package store.purchase;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

public final class SyncPurchasesCallback implements OnFailureListener, OnSuccessListener {
  public final int mode;
  public final InAppPurchaseManagerImpl manager;

  public SyncPurchasesCallback(InAppPurchaseManagerImpl manager, int mode) {
    this.mode = mode;
    this.manager = manager;
  }

  // Failure handler: mode 0 finishes a consume, other modes finish the purchase sync
  @Override
  public void onFailure(Throwable throwable) {
    InAppPurchaseManagerImpl manager;
    switch(this.mode) {
      // Mode 0 is the consume-failure case; modes 2, 3 and any other report the sync as finished
      // with null.
      case 0:
        manager = this.manager;

        manager.toString();
        Objects.toString(throwable);
        throwable.printStackTrace();

        InAppPurchaseManagerImpl.NativeFinishConsume(manager.nativeHandle, false);
        break;

      case 2:
        manager = this.manager;

        manager.toString();
        throwable.getMessage();
        throwable.printStackTrace();

        InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeHandle, null);
        break;

      default:
        manager = this.manager;

        manager.toString();
        throwable.getMessage();
        throwable.printStackTrace();

        InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeHandle, null);
        break;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onSuccess(Object data) {
    List<Object> products = (List<Object>)data;
    InAppPurchaseManagerImpl manager = this.manager;

    manager.toString();
    Objects.toString(products);

    SharedPreferences.Editor prefs = manager.ownedPurchasesPrefs.edit();
    Iterator<Object> it = products.iterator();

    while(it.hasNext()) {
      // Each list item is cast to Product; a repeated product id keeps the later object in
      // manager.products.
      Product product = (Product)it.next();
      prefs.remove(product.getProductId());
      manager.products.put(product.getProductId(), product);
    }

    // Removals are committed before the purchases request starts, so they persist even if that
    // request fails.
    prefs.commit();

    // Loads the store's purchases and reports the result through a task
    // The success handler shares this editor; mode 3 takes the default sync-failure branch.
    InAppPurchaseManagerImpl.billingClient.getPurchases().getPurchases()
        .addOnSuccessListener(new OwnedPurchasesCallback(manager, prefs))
        .addOnFailureListener(new SyncPurchasesCallback(manager, 3));
  }
}
