/*
 * Wraps a single ManagerHolder, rejecting null at construction; the final field is its only state.
 */
package app.auth;

import billing.ManagerHolder;
import runtime.Intrinsics;

public final class UserRepositoryHolder {
    public final ManagerHolder repository;

    public UserRepositoryHolder(ManagerHolder managerHolder) {
        Intrinsics.checkNotNullParameter(managerHolder, "repository");
        this.repository = managerHolder;
    }
}
