/*
 * Pulls one vendor-side service from VendorComponent per id: each branch asks the matching
 * VendorComponent provider, casts the result, checks it with ProvisionChecks.checkNotNull and
 * returns it. Ids 0 and 2 both give the VendorClient, while id 1 and every id outside 0 to 5 give
 * the PurchaseApi. JalleRixComponent builds id 1 as sbpVendorRepository and id 0 as
 * sbpBankRepository, so those fields hold a PurchaseApi and a VendorClient respectively.
 */
package pay.sheet.di;

import inject.InstanceProvider;

import app.payment.InvoicePaymentClient;

import provision.ProvisionChecks;

import purchase.PurchaseApi;

import vendor.VendorComponent;

import vendorcache.VendorCache;

import vendorclient.VendorClient;

import vendorstore.VendorStore;

public final class VendorProviders implements InstanceProvider {
  public final int id;
  public final VendorComponent vendorComponent;

  public VendorProviders(VendorComponent vendorComponent, int id) {
    this.id = id;
    this.vendorComponent = vendorComponent;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0 :
        VendorComponent vendorComponent1 = vendorComponent;
        // The cast comes first, so a provider returning another type fails with ClassCastException
        // before the null check is reached.
        VendorClient vendorClient = (VendorClient) vendorComponent1.vendorClientProvider.get();
        ProvisionChecks.checkNotNull(vendorClient);
        return vendorClient;

      case 1 :
        VendorComponent vendorComponent2 = vendorComponent;
        PurchaseApi purchaseApi = (PurchaseApi) vendorComponent2.purchaseApiProvider.get();
        ProvisionChecks.checkNotNull(purchaseApi);
        return purchaseApi;

      case 2 :
        VendorComponent vendorComponent3 = vendorComponent;
        VendorClient vendorClient2 = (VendorClient) vendorComponent3.vendorClientProvider.get();
        ProvisionChecks.checkNotNull(vendorClient2);
        return vendorClient2;

      case 3 :
        VendorComponent vendorComponent4 = vendorComponent;
        VendorCache vendorCache = (VendorCache) vendorComponent4.vendorCacheProvider.get();
        ProvisionChecks.checkNotNull(vendorCache);
        return vendorCache;

      case 4 :
        // Id 4 is the only branch that yields the InvoicePaymentClient.
        VendorComponent vendorComponent5 = vendorComponent;
        InvoicePaymentClient invoicePaymentClient = (InvoicePaymentClient) vendorComponent5.paymentClientProvider.get();
        ProvisionChecks.checkNotNull(invoicePaymentClient);
        return invoicePaymentClient;

      case 5 :
        VendorComponent vendorComponent6 = vendorComponent;
        VendorStore vendorStore = (VendorStore) vendorComponent6.vendorStoreProvider.get();
        ProvisionChecks.checkNotNull(vendorStore);
        return vendorStore;

      default :
        // Same as case 1; it covers negative ids and ids above 5.
        VendorComponent vendorComponent7 = vendorComponent;
        PurchaseApi purchaseApi2 = (PurchaseApi) vendorComponent7.purchaseApiProvider.get();
        ProvisionChecks.checkNotNull(purchaseApi2);
        return purchaseApi2;
    }
  }
}
