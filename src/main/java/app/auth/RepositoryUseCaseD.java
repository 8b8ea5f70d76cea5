/*
 * Wraps a single ProductDataSources, rejecting null at construction; the final field is its only
 * state.
 */
package app.auth;

import billing.ProductDataSources;
import runtime.Intrinsics;

public final class RepositoryUseCaseD {
    public final ProductDataSources repository;

    public RepositoryUseCaseD(ProductDataSources dataSources) {
        Intrinsics.checkNotNullParameter(dataSources, "repository");
        this.repository = dataSources;
    }
}
