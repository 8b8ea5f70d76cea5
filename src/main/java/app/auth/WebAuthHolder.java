/*
 * Holds one ProductStore, rejecting a null one at construction through checkNotNullParameter.
 */
package app.auth;

import billing.ProductStore;
import runtime.Intrinsics;

public final class WebAuthHolder {
    public final ProductStore repository;

    public WebAuthHolder(ProductStore productStore) {
        Intrinsics.checkNotNullParameter(productStore, "repository");
        this.repository = productStore;
    }
}
