/*
 * Failure and success listener for store tasks on one product. A failure ends the purchase on the
 * native side as unsuccessful. A success is treated as a finished consume: it removes the
 * product's stored purchase from the owned-purchases preferences and then reports the consume as
 * done.
 */
package store.purchase;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import kotlin.Unit;

import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

public final class PurchaseCallback implements OnSuccessListener, OnFailureListener {
  public final int mode;
  public final InAppPurchaseManagerImpl manager;
  public final String productId;

  public PurchaseCallback(InAppPurchaseManagerImpl manager, String productId, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.productId = productId;
  }

  // Failure handler: mode 1 passes the error message to the native side, other modes pass none
  @Override
  public void onFailure(Throwable throwable) {
    InAppPurchaseManagerImpl manager;
    long nativeHandle;
    String[] transactions;
    String message;
    switch(this.mode) {
      // Only mode 1 forwards the throwable's message; PaymentResultCallback creates this class
      // with mode 2, which takes the default branch.
      case 1:
        manager = this.manager;

        manager.toString();
        throwable.getMessage();
        throwable.printStackTrace();

        nativeHandle = manager.nativeHandle;
        transactions = new String[0];
        message = throwable.getMessage();
        InAppPurchaseManagerImpl.NativeFinishPurchase(nativeHandle, false, productId, null, transactions, message);
        break;

      default:
        manager = this.manager;

        manager.toString();
        throwable.getMessage();
        throwable.printStackTrace();

        nativeHandle = manager.nativeHandle;
        transactions = new String[0];
        message = null;
        InAppPurchaseManagerImpl.NativeFinishPurchase(nativeHandle, false, productId, null, transactions, message);
        break;
    }
  }

  @Override
  public void onSuccess(Object result) {
    // The task result carries no data and is only cast to Unit.
    Unit consumeResult = (Unit)result;
    InAppPurchaseManagerImpl manager = this.manager;
    String productId = this.productId;

    manager.toString();

    // The entry is removed and committed synchronously before NativeFinishConsume, so a later read
    // of the preferences no longer sees the purchase.
    SharedPreferences.Editor editor = manager.ownedPurchasesPrefs.edit();
    editor.remove(productId);
    editor.commit();

    InAppPurchaseManagerImpl.NativeFinishConsume(manager.nativeHandle, true);
  }
}
