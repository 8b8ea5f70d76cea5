/*
 * Holds payment screen state and drives invoice payment. It confirms payment, reports each stage
 * to analytics and then polls the payment state. processPayment sits in the companion and takes
 * the view model as an argument, so DeviceAuthPaymentAction and PaymentStatusObserver share one
 * flow. Failures from the invoice stream, from confirmation and from polling all go through
 * handleError, which tracks them and routes to the error screen.
 */
package payment.flow

import androidx.lifecycle.viewModelScope
import app.flow.state.FinishCodeReceiver
import app.flow3.SuspendResultHandler
import app.invoice.InvoiceRepository
import app.invoice.PaymentConfirmer
import navigation.Router
import navigation.RouterExtensions
import app.payment.routing.PaymentErrorRouter
import app.payment.routing.WithThrowableState
import app.viewmodel.BaseViewModel
import com.sdkit.welritec.paylibnative.ui.common.d_2
import deeplink.config.PaymentConfig
import app.factory.IndexedFlowCollector
import invoice.DefaultPayment
import invoice.Invoice
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import payment.PaymentState
import payment.network.StateReducer
import payment.state.DefaultState
import pay.sheet.sbp.AnalyticsTracker
import pay.sheet.sbp.JalleRixSbpError
import pay.sheet.sbp.JalleRixSbpIdle
import pay.sheet.sbp.JalleRixSbpLoading
import pay.sheet.sbp.JalleRixSbpSelected
import pay.sheet.sbp.PaymentMethodProvider
import ui.polling.PaymentFlowController

internal class PaymentViewModel(
    val analytics: AnalyticsTracker,
    val deviceAuthenticator: SuspendResultHandler,
    invoiceHolder: InvoiceRepository,
    val invoicePaymentInteractor: PaymentConfirmer,
    val finishCodeReceiver: FinishCodeReceiver,
    val router: Router,
    val config: PaymentConfig,
    val paymentMethodProvider: PaymentMethodProvider,
    val paymentStateCheckerWithRetries: PaymentFlowController,
    val errorHandler: PaymentErrorRouter,
) : BaseViewModel() {

    /**
     * processInvoice is registered with launchCollect at construction, before any payment call.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        launchCollect(IndexedFlowCollector(invoiceHolder.observeState(), 4), ::processInvoice as Function2<Any?, Any?, Any?>)
    }

    override fun createInitialState(): PaymentViewState = PaymentViewState(DefaultState.instance, null, true, false, null)

    /**
     * A successful invoice result is ignored here; only failures are acted on.
     */
    private suspend fun processInvoice(invoiceState: Result<Invoice>) {
        invoiceState.onFailure(::handleError)
    }

    /**
     * The tracked error carries the payment method current at the time of the error.
     */
    private fun handleError(error: Throwable) {
        analytics.track(JalleRixSbpError(paymentMethodProvider.getPaymentMethod()))
        errorHandler.routeError(WithThrowableState(error, false), 4, null)
    }

    /**
     * Shows the error screen for the state the payment polling ended with.
     */
    private fun showError(state: PaymentState) {
        errorHandler.routeError(state, 4, null)
    }

    companion object Companion {

        /**
         * Confirms the invoice payment, reports the outcome to analytics and,
         * on success, starts polling the payment state.
         */
        @JvmStatic
        suspend fun processPayment(viewModel: PaymentViewModel) {
            viewModel.analytics.track(JalleRixSbpLoading.INSTANCE)
            // Loading is tracked and the state marked started before confirmation, so both happen
            // even when confirmation fails.
            viewModel.reduce(StateReducer.PAYMENT_STARTED)
            viewModel.invoicePaymentInteractor.confirmPayment()
                .onSuccess { result ->
                    if (result.paymentAction is DefaultPayment) {
                        viewModel.analytics.track(JalleRixSbpIdle.INSTANCE)
                    } else {
                        viewModel.analytics.track(JalleRixSbpSelected(viewModel.paymentMethodProvider.getPaymentMethod()))
                    }
                    // Polling is launched in viewModelScope, so processPayment returns once
                    // polling starts rather than when it ends, and polling stops if the view model
                    // is cleared.
                    viewModel.viewModelScope.launch {
                        suspendCoroutineUninterceptedOrReturn<Any?> {
                            // The two lambdas send SUCCESSFUL_PAYMENT to finishCodeReceiver and
                            // close the router. An end state goes to showError and a thrown error
                            // to handleError, and the raw continuation is passed in directly.
                            PaymentFlowController.runFlowDefaults(
                                viewModel.paymentStateCheckerWithRetries,
                                { viewModel.finishCodeReceiver.receive(d_2.SUCCESSFUL_PAYMENT) },
                                { RouterExtensions.close(viewModel.router) },
                                viewModel::showError,
                                viewModel::handleError,
                                it,
                                0,
                            )
                        }
                    }
                }
                .onFailure { error ->
                    viewModel.handleError(error)
                }
        }
    }

}
