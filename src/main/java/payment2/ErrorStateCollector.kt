/*
 * Runs one of three suspend jobs for the owner, chosen by kind: kind 0 runs a flow with error
 * callbacks, kind 1 emits Unit to the state flow, and any other kind confirms a payment and
 * updates state from its outcome.
 */
package payment2

import payment.state.ConfirmPaymentResult
import app.payment.routing.WithThrowableState
import invoice.InvoiceAction

class ErrorStateCollector(private val kind: Int, private val owner: ErrorStateOwner) {

    suspend fun collect() = when (kind) {
        0 -> owner.flowController.runFlow(
            root = ErrorAction(owner, 0),
            finish = ErrorAction(owner, 1),
            roundFinish = ErrorCallback(owner, 0),
            rootError = owner::showError,
            finishError = owner::showError,
            roundFinishError = owner::showError,
        )
        1 -> owner.stateFlow.emit(Unit)
        else -> {
            val confirmPaymentResult = owner.paymentConfirmer.confirmPayment()

            if (confirmPaymentResult.isSuccess) {
                // The success value is cast to ConfirmPaymentResult; only an InvoiceAction
                // forwards its payload, and any other action sets a state with a null throwable.
                when (val paymentAction = (confirmPaymentResult.getOrNull() as ConfirmPaymentResult).paymentAction) {
                    is InvoiceAction -> owner.onInvoiceReceived(paymentAction.payload)
                    else -> owner.updateState(WithThrowableState(null, false))
                }
            }

            // Runs only on failure, putting the exception into the state.
            confirmPaymentResult.exceptionOrNull()?.let { payment ->
                owner.updateState(WithThrowableState(payment, false))
            }
        }
    }
}
