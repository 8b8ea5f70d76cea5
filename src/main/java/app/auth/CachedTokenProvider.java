/*
 * Reads the authorization info from the ProductStore and hands back its token only when enough
 * lifetime is left, otherwise null.
 */
package app.auth;

import billing.OperationHolder;
import billing.ProductStore;
import models.AuthorizationInfo;
import models.TokenInfo;
import runtime.Intrinsics;

public final class CachedTokenProvider {
    public final ProductStore webAuthorizationInfoRepository;
    public final OperationHolder systemTimeRepository;

    public CachedTokenProvider(ProductStore productStore, OperationHolder operationHolder) {
        Intrinsics.checkNotNullParameter(productStore, "webAuthorizationInfoRepository");
        Intrinsics.checkNotNullParameter(operationHolder, "systemTimeRepository");
        this.webAuthorizationInfoRepository = productStore;
        this.systemTimeRepository = operationHolder;
    }

    public final TokenInfo getCachedToken() {
        TokenInfo tokenInfo;
        // The clock is read once, before the lookup, so the expiry check uses that single instant.
        long currentTimeMillis = System.currentTimeMillis();
        AuthorizationInfo authorizationInfo = this.webAuthorizationInfoRepository.getProduct();
        // Missing authorization info is handled the same way as a missing token: the method
        // returns null.
        if (authorizationInfo != null) {
            tokenInfo = authorizationInfo.tokenInfo;
        } else {
            tokenInfo = null;
        }

        TokenInfo tokenInfo1 = tokenInfo;
        // the token has to stay valid for at least another minute
        if (tokenInfo1 != null && tokenInfo1.expiresIn - ((currentTimeMillis - tokenInfo1.issuedAt) / 1000) >= 60L) {
            return tokenInfo;
        }
        return null;
    }
}
