/*
 * Bundles an UnauthorizedTokenHolder, a TokenHolder and a ProductStore so they can be passed
 * around as one value; each constructor argument is null-checked before being stored in a final
 * field.
 */
package app.auth;

import billing.ProductStore;
import billing.TokenHolder;
import billing.UnauthorizedTokenHolder;
import runtime.Intrinsics;

public final class PurchaseRepositories {
    public final UnauthorizedTokenHolder unauthorizedTokenRepository;
    public final TokenHolder pendingPurchaseRepository;
    public final ProductStore webAuthorizationInfoRepository;

    public PurchaseRepositories(UnauthorizedTokenHolder unauthorizedTokenHolder, TokenHolder pendingPurchaseHolder, ProductStore authInfoRepository) {
        // A null argument fails here, before any field is assigned.
        Intrinsics.checkNotNullParameter(unauthorizedTokenHolder, "unauthorizedTokenRepository");
        Intrinsics.checkNotNullParameter(pendingPurchaseHolder, "pendingPurchaseRepository");
        Intrinsics.checkNotNullParameter(authInfoRepository, "webAuthorizationInfoRepository");
        this.unauthorizedTokenRepository = unauthorizedTokenHolder;
        this.pendingPurchaseRepository = pendingPurchaseHolder;
        this.webAuthorizationInfoRepository = authInfoRepository;
    }
}
