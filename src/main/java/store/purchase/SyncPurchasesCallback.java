package store.purchase;

import android.content.SharedPreferences;

import cn.b0_2;
import cn.e1;
import cn.k0_2;

import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import app.flow.h_2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ads.e2_2;

import app.tasks.d_2;
import app.tasks.e_2;
import app.tasks.f_2;
import app.tasks.j_2;
import app.tasks.k_2;

import rm.i;

import ru.rustore.sdk.billingclient.model.product.Product;

/**
 * Handles a loaded product list and then starts the purchase load. Mode 0 reports consume
 * failures. Every other mode reports a failed sync.
 */
public final class SyncPurchasesCallback implements d_2, e_2 {
  public final int mode;
  public final InAppPurchaseManagerImpl manager;

  public SyncPurchasesCallback(InAppPurchaseManagerImpl manager, int mode) {
    this.mode = mode;
    this.manager = manager;
  }

  // Failure handler: mode 0 finishes a consume, other modes finish the purchase sync
  @Override
  public void a(Throwable throwable) {
    InAppPurchaseManagerImpl manager;
    switch(this.mode) {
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

        // On failure, null goes to the native side in place of a purchase list.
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
    // An empty list commits an unchanged editor and still starts the purchase load.
    List<Object> products = (List<Object>)data;
    InAppPurchaseManagerImpl manager = this.manager;

    manager.toString();
    Objects.toString(products);

    SharedPreferences.Editor prefs = manager.ownedPurchasesPrefs.edit();
    Iterator<Object> it = products.iterator();

    // Each product clears its stored purchase entry and replaces any cached product with the same
    // id. If an id appears twice, the last product wins.
    while(it.hasNext()) {
      Product product = (Product)it.next();
      prefs.remove(product.getProductId());
      manager.products.put(product.getProductId(), product);
    }

    // The removals are written before the purchase request starts.
    prefs.commit();

    // Loads the purchases in a coroutine scope and reports the result through a task
    kq.e_2 client = (kq.e_2)InAppPurchaseManagerImpl.billingClient.c;
    client.getClass();
    kq.e_2.e().getClass();
    jn.c_2 dispatcher = k0_2.c;
    kq.c_2 action = new kq.c_2(client, null);
    i.e(dispatcher, "taskDispatcher");
    hn.e_2 scope = b0_2.a(e2_2.c(dispatcher, new e1()));
    h_2 launcher = new h_2(scope, action);
    j_2 task = new j_2();
    launcher.invoke(new f_2(task));

    // Handlers are registered in this order: k_2 on the scope, then the success handler sharing
    // this editor, then the failure handler. Mode 3 takes the default sync-failure branch.
    task.a(new k_2(scope), null);
    task.b(new a5.j_2(9, manager, prefs), null);
    task.b(null, new SyncPurchasesCallback(manager, 3));
  }
}
