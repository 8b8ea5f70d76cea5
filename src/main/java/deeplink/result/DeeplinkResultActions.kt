@file:JvmName("DeeplinkResultActions")

package deeplink.result

import app.errors.InvalidStateException
import app.flow.state.load
import app.payment.routing.WithDeeplinkResultState
import app.payment.routing.WithThrowableState
import kotlinx.coroutines.CoroutineScope
import pay.sheet.sbp.AnalyticsEvent
import payment.PaymentState
import payment.state.SbolPayCompleted
import payment.state.SbolPayCompletedWithState
import payment.state.SbpPayCompletedWithState
import payment.state.TPayCompletedWithState
import util.HashUtils

/**
 * Work that DeeplinkResultViewModel launches in its scope. Errors are shown on the payment error
 * screen (screen 9) through the view model's errorHandler.
 */

/**
 * Loads the invoice details for scenarioId, then acts on how the payment completed. On failure the
 * state dispatch is skipped and only the error is routed, so exactly one route happens per outcome.
 */
fun checkPaymentState(viewModel: DeeplinkResultViewModel, scenarioId: String, completed: PaymentState): suspend CoroutineScope.() -> Unit = {
    val errorHandler = viewModel.errorHandler
    val details = viewModel.loadInvoiceDetailsInteractor.load(scenarioId, true)
    if (details.isSuccess) {
        when (completed) {
            is SbolPayCompletedWithState -> {
                val state = completed.state
                // Mapped value 1 resets to the initial state, 2 reports STATUS_RECEIVED, 3 to 5
                // report STATUS_FAILED, and any other value throws.
                when (StateOrdinalMaps.`$EnumSwitchMapping$0`[HashUtils.ordinal(state)]) {
                    1 -> viewModel.reduce { viewModel.createInitialState() }
                    2 -> {
                        viewModel.analytics.track(AnalyticsEvent.STATUS_RECEIVED)
                        errorHandler.routeError(WithDeeplinkResultState(state), 9, null)
                    }
                    3, 4, 5 -> {
                        viewModel.analytics.track(AnalyticsEvent.STATUS_FAILED)
                        errorHandler.routeError(WithDeeplinkResultState(state), 9, null)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is SbpPayCompletedWithState -> viewModel.reduce { viewModel.createInitialState() }
            is TPayCompletedWithState -> {
                if (completed.isSuccessful) {
                    viewModel.reduce { viewModel.createInitialState() }
                } else {
                    errorHandler.routeError(WithThrowableState(null, false), 9, null)
                }
            }
            else -> {
                // A plain SbolPayCompleted without state is routed as an invalid state. Any other
                // PaymentState subtype throws.
                if (completed !is SbolPayCompleted) {
                    throw NoWhenBranchMatchedException()
                }
                errorHandler.routeError(WithThrowableState(InvalidStateException(), false), 9, null)
            }
        }
    }
    details.exceptionOrNull()?.let { errorHandler.routeError(WithThrowableState(it, false), 9, null) }
}

/**
 * Loads the details of the current invoice; a failure is routed to the error screen.
 */
fun loadInvoiceDetails(viewModel: DeeplinkResultViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.loadInvoiceDetailsInteractor.load(null, false).exceptionOrNull()?.let {
        viewModel.errorHandler.routeError(WithThrowableState(it, false), 9, null)
    }
}
