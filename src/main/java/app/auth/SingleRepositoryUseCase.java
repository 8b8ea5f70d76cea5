/*
 * Wraps a single ContextDataSourceHolder, rejecting null at construction; the final field is its
 * only state.
 */
package app.auth;

import billing.ContextDataSourceHolder;
import runtime.Intrinsics;

public final class SingleRepositoryUseCase {
    public final ContextDataSourceHolder repository;

    public SingleRepositoryUseCase(ContextDataSourceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "repository");
        this.repository = holder;
    }
}
