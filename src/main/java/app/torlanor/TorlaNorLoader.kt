package app.torlanor

import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the payment ways list on every state update signal of the handler.
 */
internal class TorlaNorLoader(
    val handler: PaymentWidgets
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.stateUpdates.collect { handler.loadWays() }
    }
}
