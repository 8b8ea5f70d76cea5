/*
 * Runs one of six actions for the key. Modes 0 and 2 call the repository's API and rethrow any
 * failure through getOrThrow. Modes 1, 3 and 4 run work through
 * StoreAvailabilityChecker.runWithStoreCheck, where modes 1 and 3 wrap a fresh instance set to
 * mode 0 or 2. The last branch registers the key and checks account records. Modes 0 to 3 return
 * Unit, while mode 4 and the last branch return what the check returns.
 */
package app.storage

import actions.PaymentAction
import graph.AppGraph
import app.di.ServiceLocator
import app.store.StoreAvailabilityChecker

// The purchase actions of a PurchaseRepository for one key, told apart by mode.
class LoadRecordLambda(
    val repository: PurchaseRepository,
    val key: String,
    val mode: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (mode) {
            0 -> {
                repository.api.confirmPurchase(key).getOrThrow()
                Unit
            }
            1 -> {
                // The session is checked only after the wrapped confirm has run, so if the check
                // throws, the token and storefront override are not cleared.
                StoreAvailabilityChecker.runWithStoreCheck(LoadRecordLambda(repository, key, 0))
                if (repository.sessionProvider.currentSession() == null) {
                    AppGraph.dependencies
                    val ids = ServiceLocator.sharedInstance.storeRepositoryIds.value
                    ids.oAuthTokenProvider.update(null)
                    // Waits until no other thread holds the storage lock.
                    synchronized(ids.secureStorage) {}
                    ids.wwStorefrontOverride.set(null)
                }
                Unit
            }
            2 -> {
                repository.api.getRecord(key).getOrThrow()
                Unit
            }
            3 -> {
                StoreAvailabilityChecker.runWithStoreCheck(LoadRecordLambda(repository, key, 2))
                Unit
            }
            4 -> StoreAvailabilityChecker.runWithStoreCheck(PaymentAction(1, repository, key))
            else -> {
                // userId is read before any clearing, and it is passed on even when null. For
                // example, with no session, the state is cleared, the key is registered, and
                // AccountRecordLambda gets null.
                val userId = repository.sessionProvider.currentSession()?.userId
                if (userId == null) {
                    AppGraph.dependencies
                    val ids = ServiceLocator.sharedInstance.storeRepositoryIds.value
                    ids.oAuthTokenProvider.update(null)
                    // Waits until no other thread holds the storage lock.
                    synchronized(ids.secureStorage) {}
                    ids.wwStorefrontOverride.set(null)
                }
                AppGraph.dependencies
                ServiceLocator.sharedInstance.subscriptionRegistry.value.register(key)
                StoreAvailabilityChecker.runWithStoreCheck(AccountRecordLambda(repository, key, userId))
            }
        }
}
