/*
 * Groups a TokenHolder and a ProductMapperHolder for later use, checking at construction that
 * neither is null; it does no work of its own.
 */
package app.auth;

import billing.ProductMapperHolder;
import billing.TokenHolder;
import runtime.Intrinsics;

public final class ProductTypeParams {
    public final TokenHolder pendingPurchaseRepository;
    public final ProductMapperHolder productTypeRepository;

    public ProductTypeParams(TokenHolder pendingPurchaseHolder, ProductMapperHolder productTypeHolder) {
        Intrinsics.checkNotNullParameter(pendingPurchaseHolder, "pendingPurchaseRepository");
        Intrinsics.checkNotNullParameter(productTypeHolder, "productTypeRepository");
        this.pendingPurchaseRepository = pendingPurchaseHolder;
        this.productTypeRepository = productTypeHolder;
    }
}
