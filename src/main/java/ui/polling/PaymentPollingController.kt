package ui.polling

import app.collect.StateCollector
import app.core.SwitchedLambda
import app.enums.EnumOrdinals
import app.flow.ReducerAction
import app.flow.state.*
import app.navigation.NavigableRouter
import app.polling.PollingFailureAction
import app.ui.util.ErrorMapper
import app.util.SubscriptionUtils
import com.sdkit.welritec.paylibnative.ui.common.ErrorKind
import com.sdkit.welritec.paylibnative.ui.common.view.ErrorViewType
import com.sdkit.welritec.paylibnative.ui.core.longpolling.LongPollingParams
import com.sdkit.welritec.paylibnative.ui.routing.RoutingAction
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorScreen
import com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.SuccessScreen
import paymentstate.LazyMessage
import pay.sheet.sbp.SbpCancelEvent
import pay.sheet.sbp.SbpFailureEvent
import pay.sheet.sbp.SbpSuccessEvent
import payment.state.PaymentStatusPayload
import payment.state.SbolPayCompleted
import payment.state.SbolPayCompletedWithState
import payment.state.SbpPayCompletedWithState
import payment.state.TPayCompletedWithState
import java.util.concurrent.CancellationException

class PaymentPollingController(
    val state: PaymentFlowController,
    val onPurchaseState: () -> Unit,
    val onPurchaseStateLoading: () -> Unit,
    val onDataReceived: (PaymentStatusPayload?) -> Unit,
    val onErrorCallback: (Throwable) -> Unit,
    val onCancelCallback: (Throwable) -> Unit,
    val onCompleted: (Any?) -> Unit,
) {

    // Polls again while retries remain and the last request timed out on the server, otherwise runs the callback
    suspend fun waitAndRetry(requestsCount: Int, maxCount: Int?, retryCallback: () -> Unit) {
        // A null retry limit counts as zero, so there are no retries. Retrying also needs the
        // server-side long poll to have timed out. With a limit of 3, polls run with counts 0 to 3
        // (four requests) before the callback runs.
        if (requestsCount < (maxCount ?: 0) &&
            state.pendingHandler?.isRequestWithLongPollingTimedOut == true) {
            onDataReceived.invoke(state.pendingHandler)
            pollLoop(requestsCount + 1)
        } else {
            retryCallback.invoke()
        }
    }

    suspend fun pollLoop(requestsCount: Int) {
        // Expected format: "<first timeout>,<next timeout>,<retry count>"
        val raw = state.config.configJson()?.optString("long_polling_params", "")
        // Any value without exactly three numeric parts gives null params. That means no timeout
        // is passed to the fetch and no retries happen. For example, "30000,10000,3" gives a first
        // timeout of 30000, a later one of 10000, and 3 retries.
        val lpParams = if (raw != null) {
            val parts = raw.trim().split(",")
            if (parts.size != 3) {
                null
            } else {
                try {
                    LongPollingParams(
                        timeoutFirst = parts[0].trim().toLong(),
                        timeoutNext = parts[1].trim().toLong(),
                        retryCount = parts[2].trim().toInt()
                    )
                } catch (e: NumberFormatException) {
                    null
                }
            }
        } else {
            null
        }
        SubscriptionUtils.debug(state.delayer, LazyMessage(requestsCount, lpParams))
        SubscriptionUtils.debug(state.delayer, SwitchedLambda(27, state))
        // Only the first request uses timeoutFirst; every retry uses timeoutNext.
        val timeout = if (requestsCount == 0) lpParams?.timeoutFirst else lpParams?.timeoutNext
        val result = delayFor(timeout)
        if (result.isSuccess) {
            val payload = result.getOrNull()
            // Stored before branching because waitAndRetry and showSuccessScreen read this field.
            // A null payload is stored too, and polling then stops without any callback.
            state.pendingHandler = payload
            if (payload != null) {
                val callback = when (val current = state.stateManager.currentState) {
                    is PaymentMethodFailed -> null
                    is PaymentMethodFinishing -> current.finishReason
                    is ApplicationFailed -> null
                    is ApplicationInvoiceCreated -> null
                    is ReadyState -> null
                    is InitialState -> null
                    is ApplicationStarted -> null
                    is ApplicationFinishing -> current.finishReason
                    is InvoiceStarted -> null
                    is PaymentMethodChangeFailed -> null
                    is InvoiceFinishing -> current.finishReason
                    is InvoiceFailed -> null
                    is PaymentMethodCreated -> null
                    is PaymentMethodIntermediateState, is Started -> null
                    is InvoiceCreated -> null
                    is Finishing -> current.finishReason
                }
                // Only SberPay-based payments report the status to analytics
                when (callback) {
                    is SbolPayCompletedWithState, is SbolPayCompleted -> {
                        // Statuses whose mapped value is not 1 to 4 report no analytics event.
                        when (PaymentStatusBranches.mapping[EnumOrdinals.ordinal(payload.paymentStatus)]) {
                            1 -> state.analytics.report(SbpSuccessEvent)
                            2 -> state.analytics.report(SbpFailureEvent)
                            3, 4 -> state.analytics.report(SbpCancelEvent)
                        }
                    }
                    is SbpPayCompletedWithState, is TPayCompletedWithState, null -> Unit
                }
                // Status 1 finishes the flow or moves it on. Statuses 2 to 4 retry first and then
                // close with flag 1. Any other mapped value ends polling here with no action.
                when (PaymentStatusBranches.mapping[EnumOrdinals.ordinal(payload.paymentStatus)]) {
                    1 -> {
                        when (val stateName = state.stateManager.currentState) {
                            is InvoiceState -> {
                                onPurchaseState.invoke()
                                showSuccessScreen()
                            }
                            is ApplicationState, is FlowStep -> {
                                val tracker = state.longPollingStateManager
                                SubscriptionUtils.debug(tracker.lock, StateChangeLogMessage(tracker, 1))
                                tracker.state = 2
                                // The purchase state is collected only after the tracker is
                                // switched to state 2.
                                collectState(0)
                            }
                            is PaymentMethodState -> {
                                val tracker = state.longPollingStateManager
                                SubscriptionUtils.debug(tracker.lock, StateChangeLogMessage(tracker, 1))
                                tracker.state = 2
                                collectState(0)
                            }
                            is ReadyState, is InitialState ->
                                waitAndRetry(requestsCount, lpParams?.retryCount, ClosePaymentAction(this, payload, 0))
                        }
                    }
                    2, 3, 4 -> waitAndRetry(requestsCount, lpParams?.retryCount, ClosePaymentAction(this, payload, 1))
                }
            }
        } else {
            val exception = result.exceptionOrNull()
            // If the failure's cause is a cancellation, polling ends silently, with no retry and
            // no failure action. Only the cause is checked, not the exception itself.
            if (exception != null && exception.cause !is CancellationException) {
                val onFailure = PollingFailureAction(exception, state, this)
                waitAndRetry(requestsCount, lpParams?.retryCount, onFailure)
            }
        }
    }

    suspend fun collectState(attempt: Int) {
        state.purchaseInfoModel.observe().collect(StateCollector(this, attempt, 1))
    }

    // Marks the request as running while the payment status is fetched
    suspend fun delayFor(delayMillis: Long?): Result<PaymentStatusPayload?> {
        // The flag is true only while the receipt fetch is in flight.
        state.initialized = true
        val result = state.invoicePaymentInteractor.fetchReceipt(delayMillis)
        state.initialized = false
        return result
    }

    fun showError(error: Throwable) {
        val router = state.router
        val cause = ErrorMapper.paymentErrorFrom(null, error)
        val errorScreen = PaymentErrorScreen(
            error = cause,
            errorAction = RoutingAction(
                8,
                ErrorViewType.Default
            ),
            errorKind = ErrorKind.UNHANDLED_FORM_ERROR,
        )
        router.openErrorScreen(errorScreen)
    }

    fun showSuccessScreen() {
        // Uses the payload stored by pollLoop. Without one, the screen shows a non-subscription
        // with no card number.
        val isSubscription = state.pendingHandler?.isSubscription ?: false
        val cardNumber = state.pendingHandler?.cardNumber
        val successScreen = SuccessScreen(
            showUpdateMethodButton = true,
            isSubscription = isSubscription,
            cardNumber = cardNumber,
        )
        val router = state.router as NavigableRouter
        SubscriptionUtils.info(router.logger, SwitchedLambda(18, successScreen))
        router.reduce(ReducerAction(2, router, successScreen))
    }
}
