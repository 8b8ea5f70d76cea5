/*
 * Holds one ProductStore, rejecting a null one at construction through checkNotNullParameter.
 */
package app.auth;

import billing.ProductStore;
import runtime.Intrinsics;

public final class AuthRepositoryHolder {
    public final ProductStore repository;

    public AuthRepositoryHolder(ProductStore productStore) {
        Intrinsics.checkNotNullParameter(productStore, "repository");
        this.repository = productStore;
    }
}
