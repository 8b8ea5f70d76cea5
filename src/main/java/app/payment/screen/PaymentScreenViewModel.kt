package app.payment.screen

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorCodeEvent
import app.analytics.InvoiceLoaded
import app.analytics.InvoiceLoadingFailed
import app.analytics.InvoiceLoadingStarted
import app.analytics.PaymentScreenOpened
import app.cards.CardsHolder
import app.flows.MappedFlow
import app.invoice.ui.InvoiceDetailsViewState
import app.logutils.Logs
import app.messages.HandlerLogMessages
import app.torlanor.ButtonEventHandler
import app.torlanor.ListEventHandler
import app.torlanor.TorlaNorLoader
import app.torlanor.WidgetEventHandler
import app.reducers.StateReducer
import app.flow.state.ApplicationState
import app.flow.state.Finishing
import app.flow.state.FlowStep
import app.flow.state.InitialState
import app.flow.state.InvoiceFinishing
import app.flow.state.InvoiceState
import app.flow.state.PaymentMethodFinishing
import app.flow.state.PaymentMethodState
import app.flow.state.ReadyState
import app.util.ActionQueue
import app.widgets.WidgetLogMessages
import com.sdkit.welritec.paylibnative.ui.common.ErrorCode
import com.sdkit.welritec.paylibnative.ui.routing.RoutingAction
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorScreenParams
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import payment.errors.ApiError
import payment.errors.InvoiceError
import payment.errors.NetworkError
import payment.errors.OperationError
import payment.errors.PurchaseError
import payment.errors.ServerError
import payment.errors.TimeoutError
import payment.state.ContentState
import payment.state.EmptyState

class PaymentScreenViewModel(
    val invoiceHolder: app.invoice.InvoiceRepository,
    val finishCodeReceiver: app.flow.state.FinishCodeReceiver,
    val analytics: pay.sheet.sbp.AnalyticsTracker,
    val router: app.routing.Router,
    val welritecStateManager: app.flow.state.PaymentStateHandler,
    loggerFactory: app.logging.LoggerFactory,
    val mapper: app.invoice.ui.InvoiceDetailsStateMapper,
    val paymentButtonFactory: app.invoice.ui.PaymentButtonMapper,
    val paymentWaySelector: app.torlanor.PaymentWaySelector,
    val torlaNorWidgetHandler: app.torlanor.PaymentWidgets,
    cardsHolder: CardsHolder,
    val welritecSaveCardScreenStateManager: paymentstate.StateHolder
) : app.viewmodel.BaseViewModel<InvoiceDetailsViewState>() {
    val requestGate = ActionQueue()

    /**
     * With no replay or buffer, emit suspends until current subscribers take the value. With no
     * subscribers, the value is dropped.
     */
    val _eventFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * This is the same instance as _eventFlow, so outside holders can emit as well as collect.
     */
    val eventFlow: MutableSharedFlow<String> = _eventFlow

    init {
        analytics.track(PaymentScreenOpened)
        observe(torlaNorWidgetHandler.widgetStates, PaymentScreenCollector(this, 0))

        // Starts the payment ways widgets in the handler's own scope.
        val widgetsScope = torlaNorWidgetHandler.scope
        // These jobs run in the handler's scope rather than viewModelScope, so they live until
        // onCleared cancels that scope.
        widgetsScope.launch(block = TorlaNorLoader(torlaNorWidgetHandler))
        widgetsScope.launch(block = androidx.lifecycle.j0_2(torlaNorWidgetHandler, null, 4))
        torlaNorWidgetHandler.listWidget.events
            .onEach(ListEventHandler(torlaNorWidgetHandler))
            .launchIn(widgetsScope)
        torlaNorWidgetHandler.loadingWidget.events
            .onEach(WidgetEventHandler(torlaNorWidgetHandler, 0))
            .launchIn(widgetsScope)
        torlaNorWidgetHandler.buttonWidget.events
            .onEach(ButtonEventHandler(torlaNorWidgetHandler))
            .launchIn(widgetsScope)
        torlaNorWidgetHandler.selectionWidget.state
            .onEach(WidgetEventHandler(torlaNorWidgetHandler, 1))
            .launchIn(widgetsScope)

        observe(torlaNorWidgetHandler.actions, PaymentScreenCollector(this, 3))
        val invoiceFlow = invoiceHolder.observeInvoice()
        observe(invoiceFlow, PaymentScreenCollector(this, 1))
        observe(MappedFlow(invoiceFlow, 2), PaymentScreenCollector(this, 2))
        observe(
            fn.y_2(
                fn.w_2(paymentWaySelector.selectedWayFlow, 0),
                cardsHolder.cards,
                PaymentWayCardsCombiner.instance,
                0
            ),
            PaymentScreenCollector(this, 4)
        )
        // The first invoice load runs with kind 0, so it always reaches processInvoice, which
        // still checks the flow state.
        viewModelScope.launch(block = PaymentScreenCoroutine(this, 0))
    }

    override fun createInitialState(): InvoiceDetailsViewState {
        return InvoiceDetailsViewState(null, null, false, false, false, true, false, false)
    }

    // Stops the payment ways widgets and cancels their scopes.
    override fun onCleared() {
        // Each widget scope is cancelled on its own. The handler scope, which runs the loaders and
        // event collectors started in init, is cancelled last.
        val handler = torlaNorWidgetHandler
        handler.listWidget.scope.cancel()
        val infoWidget = handler.infoWidget
        Logs.log(infoWidget.logger, HandlerLogMessages.infoCleared)
        infoWidget.scope.cancel()
        val buttonWidget = handler.buttonWidget
        Logs.log(buttonWidget.logger, WidgetLogMessages.buttonCleared)
        buttonWidget.scope.cancel()
        val statusWidget = handler.statusWidget
        Logs.log(statusWidget.logger, HandlerLogMessages.statusCleared)
        statusWidget.scope.cancel()
        handler.loadingWidget.scope.cancel()
        handler.bannerWidget.scope.cancel()
        handler.scope.cancel()
    }

    suspend fun processInvoice() {
        // Finishing, ready and initial states skip loading. The when covers every state, so a new
        // state type must be placed here before this compiles.
        val isPaymentNotInternal = when (welritecStateManager.state) {
            is InvoiceFinishing,
            is Finishing,
            is PaymentMethodFinishing,
            is ReadyState,
            is InitialState -> true
            is InvoiceState,
            is ApplicationState,
            is PaymentMethodState,
            is FlowStep -> false
        }
        if (!isPaymentNotInternal) {
            analytics.track(InvoiceLoadingStarted)
            // The empty state is reduced before the request so the view shows loading while
            // loadInvoice runs.
            reduce(StateReducer(9, EmptyState, this))
            val details = invoiceHolder.loadInvoice(false)
            Logs.log(requestGate, WidgetLogMessages.invoiceLoaded)
            // Only one of these branches runs for a given Result: success reduces content, and
            // failure reaches the error block.
            details.onSuccess { invoice ->
                analytics.track(InvoiceLoaded)
                reduce(StateReducer(9, ContentState(invoice), this))
            }
            val error = details.exceptionOrNull()
            if (error != null) {
                val ph = analytics
                // This maps each error type to a (code, message) pair for analytics. Network and
                // timeout errors carry no code. For ApiError, null parts are skipped, so a
                // description with no details gives just the description. Any other error gives
                // (null, null).
                val params = when (error) {
                    is ServerError -> Pair(error.errorCode, error.errorMessage)
                    is InvoiceError -> Pair(error.errorCode, error.errorMessage)
                    is PurchaseError -> Pair(error.errorCode, error.errorMessage)
                    is OperationError -> Pair(error.errorCode, error.errorMessage)
                    is NetworkError -> Pair(null, error.errorMessage)
                    is TimeoutError -> Pair(null, error.errorMessage)
                    is ApiError -> Pair(
                        error.statusCode(),
                        listOfNotNull(error.errorDescription(), error.errorDetails()).joinToString("; ")
                    )
                    else -> Pair(null, null)
                }
                val code = params.first
                val msg = params.second
                // The code is sent as a string or null. It is tracked twice, once with the message
                // and once alone.
                ph.track(InvoiceLoadingFailed(code?.toString(), msg))
                ph.track(ErrorCodeEvent(code?.toString()))
                showError(error)
            }
        }
    }

    fun showError(e: Throwable) {
        val kind = app.ui.util.ErrorMapper.errorViewFor(e)
        // The error code is always UNHANDLED_FORM_ERROR whatever the error is. Only the error and
        // the sticky action depend on it.
        val localServiceState = PaymentErrorScreenParams(
            error = app.ui.util.ErrorMapper.paymentErrorFrom(null, e),
            stickyAction = RoutingAction(2, kind),
            errorCode = ErrorCode.UNHANDLED_FORM_ERROR,
        )
        router.openPaymentError(localServiceState)
    }
}
