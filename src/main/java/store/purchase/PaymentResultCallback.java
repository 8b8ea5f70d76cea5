/*
 * Success listener for a two-step purchase flow. A mode-0 callback receives the payment result. On
 * success it asks the purchases use case for the purchase details and chains a mode-1 callback,
 * with a PurchaseCallback in mode 2 for failure; on cancel or failure it reports an unsuccessful
 * purchase to the native side. The mode-1 callback stores the purchase under its product id in the
 * manager's owned-purchases preferences, then reports success with the purchase text and a
 * property list.
 */
package store.purchase;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import java.util.ArrayList;
import java.util.Objects;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

public final class PaymentResultCallback implements OnSuccessListener {
  public final int mode;
  public final InAppPurchaseManagerImpl manager;
  public final Object anObject;
  public final String productId;
  public final Product product;

  /**
   * Mode 0 constructor; anObject holds the use case, which mode 0 casts back.
   */
  public PaymentResultCallback(InAppPurchaseManagerImpl manager, PurchasesUseCase purchases, String productId, Product product) {
    super();
    this.mode = 0;
    this.manager = manager;
    this.anObject = purchases;
    this.productId = productId;
    this.product = product;
  }

  // Mode 0 handles the payment result, other modes the loaded purchase
  @Override
  public final void onSuccess(Object payload) {
    switch(this.mode) {
      case 0: {
        PurchasesUseCase purchases = (PurchasesUseCase)this.anObject;
        PaymentResult result = (PaymentResult)payload;
        InAppPurchaseManagerImpl manager = this.manager;
        manager.toString();
        Objects.toString(result);
        String productId = this.productId;

        if(result instanceof PaymentResult.Success) {
          manager.toString();
          PaymentResult.Success success = (PaymentResult.Success)result;
          String purchaseId = success.getPurchaseId();
          manager.toString();
          purchases.getClass();

          // The product is carried along so the mode-1 step can report its title, currency and
          // price; a lookup failure reaches PurchaseCallback's default branch, which passes no
          // message.
          purchases.getPurchaseInfo(purchaseId)
                  .addOnSuccessListener(new PaymentResultCallback(manager, productId, success, this.product))
                  .addOnFailureListener(new PurchaseCallback(manager, productId, 2));
        } else if(result instanceof PaymentResult.Cancelled) {
          String transactionId = ((PaymentResult.Cancelled)result).getPurchaseId();

          // A cancelled or failed payment may have no purchase id. Only an existing id is passed
          // to deletePurchase before the failure is reported.
          if(transactionId != null) {
            purchases.deletePurchase(transactionId);
          }

          // Reports failure with no purchase text, an empty property array and no message.
          InAppPurchaseManagerImpl.NativeFinishPurchase(manager.nativeHandle, false, productId, null, new String[0], null);

        } else if(result instanceof PaymentResult.Failure) {
          String transactionId = ((PaymentResult.Failure)result).getPurchaseId();

          if(transactionId != null) {
            purchases.deletePurchase(transactionId);
          }

          InAppPurchaseManagerImpl.NativeFinishPurchase(manager.nativeHandle, false, productId, null, new String[0], null);
        }
        // A result of any other type reaches here without a native call.
        return;
      }

      default: {
        PaymentResult.Success success = (PaymentResult.Success)this.anObject;
        Purchase purchase = (Purchase)payload;
        InAppPurchaseManagerImpl manager = this.manager;

        manager.toString();
        Objects.toString(purchase);

        // The stored and reported text is the purchase JSON with the subscription token appended
        // directly after it.
        String purchaseJson = InAppPurchaseManagerImpl.purchaseToJson(purchase) + purchase.getSubscriptionToken();
        SharedPreferences.Editor editor = manager.ownedPurchasesPrefs.edit();
        editor.putString(this.productId, purchaseJson);
        // commit writes synchronously, so the entry is saved before the native side is told the
        // purchase finished.
        editor.commit();
        // Properties are passed as alternating name and value strings: five pairs always, plus
        // PaymentQuantity when a quantity is present, giving 10 or 12 entries.
        ArrayList<String> rustoreProps = new ArrayList<>();
        rustoreProps.add("TransactionId");
        rustoreProps.add(success.getOrderId());
        rustoreProps.add("ProductId");
        rustoreProps.add(this.productId);
        rustoreProps.add("LocalizedTitle");
        Product product = this.product;
        rustoreProps.add(product.getTitle());
        rustoreProps.add("CurrencyCode");
        rustoreProps.add(product.getCurrency());
        rustoreProps.add("ProductPrice");
        rustoreProps.add(product.getPriceLabel());

        if(purchase.getQuantity() != null) {
          rustoreProps.add("PaymentQuantity");
          rustoreProps.add(purchase.getQuantity().toString());
        }
        InAppPurchaseManagerImpl.NativeFinishPurchase(manager.nativeHandle, true, this.productId, purchaseJson, rustoreProps.toArray(new String[0]), null);
        return;
      }
    }
  }

  /**
   * Mode 1 constructor; anObject holds the payment success, whose order id becomes the
   * TransactionId value.
   */
  public PaymentResultCallback(InAppPurchaseManagerImpl manager, String productId, PaymentResult.Success payload, Product product) {
    super();
    this.mode = 1;
    this.manager = manager;
    this.productId = productId;
    this.anObject = payload;
    this.product = product;
  }
}
