/*
 * Picks where an install status comes from by the store type the InstallStatusChecker reports:
 * type 1 asks the UserIdHolder through the given continuation, type 2 reads the payload of the
 * stored authorization info, and any other value throws. Because the method returns Object, its
 * result is whatever getUserId returns, a payload, or null.
 */
package app.auth;

import androidx.datastore.preferences.protobuf.j1_2;

import billing.InstallStatusChecker;
import billing.ProductStore;
import billing.UserIdHolder;
import continuations.SuspendLambda;
import models.AuthorizationInfo;
import runtime.Intrinsics;

public final class InstallStatusUseCase {
    public final InstallStatusChecker ruStoreInstallStatusRepository;
    public final ProductStore webAuthorizationInfoRepository;
    public final UserIdHolder ruStoreUserIdRepository;

    public InstallStatusUseCase(InstallStatusChecker installStatusChecker, ProductStore productStore, UserIdHolder userIdHolder) {
        Intrinsics.checkNotNullParameter(installStatusChecker, "ruStoreInstallStatusRepository");
        Intrinsics.checkNotNullParameter(productStore, "webAuthorizationInfoRepository");
        Intrinsics.checkNotNullParameter(userIdHolder, "ruStoreUserIdRepository");
        this.ruStoreInstallStatusRepository = installStatusChecker;
        this.webAuthorizationInfoRepository = productStore;
        this.ruStoreUserIdRepository = userIdHolder;
    }

    public final Object getInstallStatus(SuspendLambda continuation) {
        switch (this.ruStoreInstallStatusRepository.getStoreType()) {
        case 0:
            // 0 stands for a missing store type
            throw null;
        case 1:
            // The continuation is passed straight through, so this branch's result is exactly what
            // getUserId returns for it.
            return this.ruStoreUserIdRepository.getUserId(continuation);
        case 2:
            AuthorizationInfo authorizationInfo = this.webAuthorizationInfoRepository.getProduct();
            // Missing authorization info yields null rather than an exception.
            if (authorizationInfo != null) {
                return authorizationInfo.payload;
            }
            return null;
        // Values below 0 or above 2 end in a j1_2 exception.
        default:
            throw new j1_2(10);
        }
    }
}
