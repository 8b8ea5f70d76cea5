/*
 * Decides whether the user is authorized by consulting a source chosen by the store type: type 1
 * reads the pending purchase info cached in the AppLifecycleListener, type 2 reads the stored web
 * authorization info. Either flag is wrapped in an AuthorizedState and unwrapped at the end, and a
 * missing record on either path means false. Store type 0 and unknown types throw instead of
 * answering.
 */
package app.auth;

import androidx.datastore.preferences.protobuf.j1_2;

import billing.AppLifecycleListener;
import billing.InstallStatusChecker;
import billing.ProductStore;
import cache.PurchaseCache;
import models.AuthorizationInfo;
import models.AuthorizedState;
import models.PendingPurchaseInfo;
import runtime.Intrinsics;

public final class IsAuthorizedUseCase {
    public final InstallStatusChecker ruStoreInstallStatusRepository;
    public final AppLifecycleListener rustoreAuthorizationInfoRepository;
    public final ProductStore webAuthorizationInfoRepository;

    public IsAuthorizedUseCase(InstallStatusChecker installStatusChecker, AppLifecycleListener authorizationInfoRepository, ProductStore productStore) {
        Intrinsics.checkNotNullParameter(installStatusChecker, "ruStoreInstallStatusRepository");
        Intrinsics.checkNotNullParameter(authorizationInfoRepository, "rustoreAuthorizationInfoRepository");
        Intrinsics.checkNotNullParameter(productStore, "webAuthorizationInfoRepository");
        this.ruStoreInstallStatusRepository = installStatusChecker;
        this.rustoreAuthorizationInfoRepository = authorizationInfoRepository;
        this.webAuthorizationInfoRepository = productStore;
    }

    public final boolean isAuthorized() {
        AuthorizedState state;
        switch (this.ruStoreInstallStatusRepository.getStoreType()) {
        case 0:
            // 0 stands for a missing store type
            throw null;
        case 1:
            PurchaseCache purchaseCache = this.rustoreAuthorizationInfoRepository.cache;
            PendingPurchaseInfo pendingPurchaseInfo;
            // The cached info is read while holding the PurchaseCache's own monitor, so the read
            // is coordinated with any other code synchronizing on the same cache; only the
            // reference is taken inside the lock.
            synchronized (purchaseCache) {
                pendingPurchaseInfo = purchaseCache.info;
            }

            PendingPurchaseInfo pendingPurchaseInfo1 = pendingPurchaseInfo;
            if (pendingPurchaseInfo1 != null) {
                state = new AuthorizedState(pendingPurchaseInfo1.authorized);
            } else {
                state = null;
            }
            break;
        case 2:
            AuthorizationInfo authorizationInfo = this.webAuthorizationInfoRepository.getProduct();
            if (authorizationInfo != null) {
                state = new AuthorizedState(authorizationInfo.authorized);
            } else {
                state = null;
            }
            break;
        default:
            throw new j1_2(10);
        }
        // A null state covers both missing sources, so for example an empty cache under store type
        // 1 returns false rather than throwing.
        if (state != null) {
            return state.authorized;
        }
        return false;
    }
}
