/*
 * Runs a suspending block once authorization is ready and returns its result. If a store package
 * is installed, authorization info for this app is force-reloaded first. Otherwise a cached token
 * lets the block run directly, and without a cached token the network interceptor's check runs
 * first.
 */
package app.store

import app.di.ServiceLocator

internal object StoreAvailabilityChecker {

    suspend inline fun <T> runWithStoreCheck(
        crossinline block: suspend () -> T,
    ): T {
        val accessToken =
            ServiceLocator.shared.vendorApi.value.getCachedToken()

        // This throws IllegalArgumentException if no context is held, and it is read before any
        // branch is chosen.
        val context = requireNotNull(ServiceLocator.shared.contextRef?.get())

        // The store's own packages reload authorization info for this app before running the block.
        return if (PackageChecker.isPackageInstalled(context, STORE_QA_PACKAGE_NAME) ||
            PackageChecker.isPackageInstalled(context, STORE_PACKAGE_NAME)
        ) {

            ServiceLocator.shared.dataSource.value.loadAuthorizationInfo(
                vendorId = requireNotNull(ServiceLocator.shared.contextRef?.get()).packageName,
                forceReload = true,
            )

            block()

        } else if (accessToken != null) {
            block()
        } else {
            ServiceLocator.shared.networkInterceptor.value.check()
            block()
        }
    }

    const val STORE_PACKAGE_NAME = "ru.vk.store"
    const val STORE_QA_PACKAGE_NAME = "ru.vk.store.qa"
}
