/*
 * Long-polls the payment status until the payment is resolved or retries run out. pollLoop parses
 * the timeouts from config, fetches a payload through delayFor and stores it in
 * state.pendingHandler, then branches on the mapped payment status. The result is a success
 * screen, a switch of the long-polling state to 2 followed by collecting purchase info, or
 * waitAndRetry. waitAndRetry re-enters pollLoop with the counter raised by one, but only while
 * retries remain and the stored payload reports a long-polling timeout. Otherwise it runs a
 * fallback action.
 */
package ui.polling

import app.collect.StateCollector
import app.flow.state.*
import navigation.NavigableRouter
import app.polling.PollingFailureAction
import app.ui.util.ErrorMapper
import utils.SubscriptionUtils
import com.sdkit.welritec.paylibnative.ui.common.d_2 as ErrorKind
import com.sdkit.welritec.paylibnative.ui.common.view.b_2 as ErrorViewType
import com.sdkit.welritec.paylibnative.ui.core.longpolling.LongPollingParams
import com.sdkit.welritec.paylibnative.ui.routing.a_2 as RoutingAction
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 as PaymentErrorScreen
import com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.b_2 as SuccessScreen
import pay.sheet.sbp.JalleRixSbpCancelled
import pay.sheet.sbp.JalleRixSbpFailed
import pay.sheet.sbp.JalleRixSbpSuccess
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
    @JvmField val onErrorCallback: (payment.PaymentState) -> Unit,
    val onCancelCallback: (Throwable) -> Unit,
    val onCompleted: ((Any?) -> Unit)?,
) {

    // Polls again while retries remain and the last request timed out on the server, otherwise runs the callback
    suspend fun waitAndRetry(requestsCount: Int, maxCount: Int?, retryCallback: () -> Any?) {
        // A null maxCount counts as 0, so without parsed params no retry happens. For example,
        // requestsCount 2 with retryCount 3 polls again as request 3, while requestsCount 3 runs
        // retryCallback.
        if (requestsCount < (maxCount ?: 0) &&
            state.pendingHandler?.isRequestWithLongPollingTimedOut == true) {
            // Passes the payload that pollLoop stored just before calling this method.
            onDataReceived.invoke(state.pendingHandler)
            pollLoop(requestsCount + 1)
        } else {
            retryCallback.invoke()
        }
    }

    suspend fun pollLoop(requestsCount: Int) {
        // Expected format: "<first timeout>,<next timeout>,<retry count>"
        val raw = state.config.configJson()?.optString("long_polling_params", "")
        // Any malformed value gives null params, meaning null timeouts and no retries. A missing
        // key yields an empty string, which splits into one part. For example, "5000,3000,2" gives
        // 5000 first, 3000 next and 2 retries.
        val lpParams = if (raw != null) {
            val parts = raw.trim().split(",")
            if (parts.size != 3) {
                null
            } else {
                try {
                    LongPollingParams(
                        parts[0].trim().toLong(),
                        parts[1].trim().toLong(),
                        parts[2].trim().toInt()
                    )
                } catch (e: NumberFormatException) {
                    null
                }
            }
        } else {
            null
        }
        SubscriptionUtils.submit(state.delayer) { "checkPaymentState retriesCounter($requestsCount) longPollingParams($lpParams)" }
        SubscriptionUtils.submit(state.delayer) { "checkPaymentLongPollingState " + enums.EnumUtils.nameOf(state.longPollingStateManager.state) }
        // Request 0 uses the first timeout, and every later request uses the next one.
        val timeout = if (requestsCount == 0) lpParams?.timeoutFirst else lpParams?.timeoutNext
        val result = delayFor(timeout)
        if (result.isSuccess) {
            val payload = result.getOrNull()
            // Stored before branching so that waitAndRetry and showSuccessScreen read this
            // payload. A successful null result also clears the previous payload.
            state.pendingHandler = payload
            if (payload != null) {
                // Only finishing states carry a finishReason. Every other state yields null, which
                // skips analytics.
                val callback = when (val current = state.stateManager.state) {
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
                    else -> null
                }
                // Only SberPay-based payments report the status to analytics
                when (callback) {
                    is SbolPayCompletedWithState, is SbolPayCompleted -> {
                        // After the status goes through the ordinal table, 1 tracks the success
                        // event, 2 the failed event, and 3 or 4 the cancelled event. Other values
                        // track nothing.
                        when (OrdinalMapNine.ordinalsOfFour[util.HashUtils.ordinal(payload.paymentStatus)]) {
                            1 -> state.analytics.track(JalleRixSbpSuccess.INSTANCE)
                            2 -> state.analytics.track(JalleRixSbpFailed.INSTANCE)
                            3, 4 -> state.analytics.track(JalleRixSbpCancelled.INSTANCE)
                        }
                    }
                    is SbpPayCompletedWithState, is TPayCompletedWithState, null -> Unit
                }
                // A mapped value of 1 ends polling in invoice, application, flow-step and
                // payment-method states. In ready or initial states, 1 goes to waitAndRetry with
                // ClosePaymentAction flag 0, and values 2 to 4 use flag 1. Any other value does
                // nothing.
                when (OrdinalMapNine.ordinalsOfFour[util.HashUtils.ordinal(payload.paymentStatus)]) {
                    1 -> {
                        when (val stateName = state.stateManager.state) {
                            is InvoiceState -> {
                                onPurchaseState.invoke()
                                showSuccessScreen()
                            }
                            is ApplicationState, is FlowStep -> {
                                val tracker = state.longPollingStateManager
                                // Logs the transition under the tracker's lock before setting
                                // state 2, then collects purchase info starting at attempt 0.
                                SubscriptionUtils.submit(tracker.lock, StateChangeLogMessage(tracker, 1))
                                tracker.state = 2
                                collectState(0)
                            }
                            is PaymentMethodState -> {
                                val tracker = state.longPollingStateManager
                                SubscriptionUtils.submit(tracker.lock, StateChangeLogMessage(tracker, 1))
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
            // A failure whose cause is a CancellationException ends polling without a retry or
            // callback. A null exception also does nothing.
            if (exception != null && exception.cause !is CancellationException) {
                val onFailure = PollingFailureAction(exception, state, this)
                waitAndRetry(requestsCount, lpParams?.retryCount, onFailure)
            }
        }
    }

    suspend fun collectState(attempt: Int) {
        // Suspends until the purchase info flow completes. Each emitted value goes to a
        // StateCollector holding this controller and the attempt number.
        state.purchaseInfoModel.observe().collect(StateCollector(this, attempt, 1))
    }

    // Marks the request as running while the payment status is fetched
    @JvmName("delayFor")
    suspend fun delayFor(delayMillis: Long?): Result<PaymentStatusPayload?> {
        // The flag is true only while fetchReceipt runs, so other code can see that a status
        // request is in flight.
        state.initialized = true
        val result = state.invoicePaymentInteractor.fetchReceipt(delayMillis)
        state.initialized = false
        return result
    }

    fun showError(error: Throwable) {
        val router = state.router
        // Maps the throwable to a payment error with no extra context. The router must be a
        // NavigableRouter, or the cast below throws.
        val cause = ErrorMapper.paymentErrorFrom(null, error)
        val errorScreen = PaymentErrorScreen(
            null,
            cause,
            RoutingAction(
                8,
                ErrorViewType.h_2.b
            ),
            false,
            ErrorKind.UNHANDLED_FORM_ERROR,
            null,
            9,
        )
        (router as NavigableRouter).showPaymentError(errorScreen)
    }

    fun showSuccessScreen() {
        // Depends on pollLoop having stored the payload. Without one, isSubscription becomes false
        // and the card number null.
        val isSubscription = state.pendingHandler?.isSubscription ?: false
        val cardNumber = state.pendingHandler?.cardNumber
        val successScreen = SuccessScreen(
            true,
            isSubscription,
            cardNumber,
        )
        val router = state.router as NavigableRouter
        // Logs the screen to the router's action queue before navigating.
        SubscriptionUtils.info(router.actionQueue) { "pushPaymentSuccessScreen $successScreen" }
        router.navigate(successScreen)
    }
}
