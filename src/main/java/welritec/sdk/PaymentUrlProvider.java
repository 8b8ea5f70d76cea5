/*
 * Picks the payment base URL from the current install status: status 1 takes it from the stored
 * payment config, status 2 from the current product, and an unknown status throws. The stores are
 * looked up in PaylibComponents each time getBaseUrl runs, and a null URL from either source falls
 * back to a built-in default.
 */
package welritec.sdk;

import androidx.datastore.preferences.protobuf.j1_2;

import app.di.ServiceLocator;

import billing.BackendUrlHolder;
import billing.ConfigStore;
import billing.InstallStatusChecker;
import billing.ProductStore;

import components.PaylibComponents;

import model.PaymentConfig;
import model.Product;

import payment.BaseUrlSource;

import state.ConfigState;

import util.EnumUtils;

public final class PaymentUrlProvider implements BaseUrlSource {
    /**
     * Fetched once in the constructor, whereas getBaseUrl looks up its stores on each call.
     */
    public final BackendUrlHolder backendUrlHolder;

    public PaymentUrlProvider() {
        // reading the static field initializes the service locator
        em.l_2 sharedInstance = ServiceLocator.sharedInstance;
        this.backendUrlHolder = (BackendUrlHolder) PaylibComponents.get().backendUrlHolder.getValue();
    }

    @Override // payment.BaseUrlSource
    public final String getBaseUrl() {
        String str;
        em.l_2 sharedInstance = ServiceLocator.sharedInstance;
        int installStatus = ((InstallStatusChecker) PaylibComponents.get().installStatusChecker.getValue()).getInstallStatus();
        // 0 stands for a missing status
        if (installStatus == 0) {
            throw null;
        }
        // Shifts the status to zero-based: status 1 gives i = 0, status 2 gives i = 1, and status
        // 3 gives i = 2, which reaches the throw.
        int i = installStatus - 1;
        if (i == 0) {
            ConfigState configState = ((ConfigStore) PaylibComponents.get().configStore.getValue()).configState;
            PaymentConfig config;
            // Only the config reference is read under the ConfigState lock; baseUrl is read
            // afterwards.
            synchronized (configState) {
                config = configState.config;
            }
            str = config != null ? config.baseUrl : null;
        } else {
            if (i != 1) {
                throw new j1_2(10);
            }
            Product product = ((ProductStore) PaylibComponents.get().productStore.getValue()).getProduct();
            str = product != null ? product.baseUrl : null;
        }
        return str == null ? "https://smartpay.ecom.sberbank.ru:8443/rustore/mobile/" : str;
    }

    @Override // payment.BaseUrlSource
    public final void setWelritecContext(int welritecContext) {
        EnumUtils.checkParameter(welritecContext, "welritecContext");
    }
}
