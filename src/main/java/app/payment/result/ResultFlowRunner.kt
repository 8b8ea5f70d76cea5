/*
 * Runs a suspending block for a flow collector, emitting EmptyState first and then either
 * ContentState with the block's result or ErrorState with its failure. Cancellation is not
 * reported as a state.
 */
package app.payment.result

import app.coroutines.CoroutineDispatchers
import app.logging.LoggerFactory
import app.util.ActionQueue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import payment.errors.PaymentError
import payment.state.ContentState
import payment.state.EmptyState
import payment.state.ErrorState
import payment.state.PaymentResult2

class ResultFlowRunner(
    val dispatchers: CoroutineDispatchers,
    loggerFactory: LoggerFactory
) {
    val lock = ActionQueue()

    // Emits the empty state, then the block's result or the error it failed with.
    suspend fun emitResultOf(
        flow: FlowCollector<PaymentResult2>,
        block: suspend () -> Any
    ) {
        flow.emit(EmptyState)
        val state = try {
            val result = block()
            ContentState(result)
        } catch (ex: Exception) {
            // Rethrowing lets coroutine cancellation propagate; otherwise a cancelled block would
            // be emitted as an ErrorState.
            if (ex is CancellationException) throw ex
            // A PaymentError passes through unchanged; any other exception is wrapped with its
            // message, keeping it as the cause.
            val err = ex as? PaymentError ?: PaymentError(ex.message, null, ex)
            ErrorState(err)
        }
        flow.emit(state)
    }
}
