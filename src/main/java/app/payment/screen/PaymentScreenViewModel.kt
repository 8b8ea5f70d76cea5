/*
 * Drives the payment screen. On creation it tracks the opening, starts the payment ways widgets in
 * the handler's own scope, and subscribes collectors to widget states, way events, invoice state,
 * and the selected way paired with the cards. It then launches the first invoice load.
 * processInvoice loads details only for some flow states: it moves the view state from empty to
 * content, or it reports analytics and routes to the error screen through showError. onCleared
 * cancels the widget scopes.
 */
package app.payment.screen

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorCodeEvent
import app.analytics.InvoiceLoaded
import app.analytics.InvoiceLoadingFailed
import app.analytics.InvoiceLoadingStarted
import app.analytics.PaymentScreenOpened
import app.cards.CardsHolder
import app.invoice.ui.InvoiceDetailsViewState
import app.messages.HandlerLogMessages
import app.torlanor.ButtonEventHandler
import app.torlanor.ListEventHandler
import app.torlanor.TorlaNorLoader
import app.torlanor.WidgetEventHandler
import app.flow.state.ApplicationState
import app.flow.state.Finishing
import app.flow.state.FlowStep
import app.flow.state.InitialState
import app.flow.state.InvoiceFinishing
import app.flow.state.InvoiceState
import app.flow.state.PaymentMethodFinishing
import app.flow.state.PaymentMethodState
import app.flow.state.ReadyState
import actions.ActionQueue
import app.widgets.WidgetLogMessages
import com.sdkit.welritec.paylibnative.ui.common.d_2 as ErrorCode
import com.sdkit.welritec.paylibnative.ui.routing.a_2 as RoutingAction
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 as PaymentErrorScreenParams
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.NavigableRouter
import payment.errors.ApiError
import payment.errors.InvoiceError
import payment.errors.NetworkError
import payment.errors.OperationError
import payment.errors.PurchaseError
import payment.errors.ServerError
import payment.errors.TimeoutError
import payment.state.ContentState
import payment.state.EmptyState
import utils.SubscriptionUtils

internal class PaymentScreenViewModel(
    val invoiceHolder: app.invoice.InvoiceRepository,
    val finishCodeReceiver: app.flow.state.FinishCodeReceiver,
    val analytics: pay.sheet.sbp.AnalyticsTracker,
    val router: navigation.Router,
    val welritecStateManager: app.flow.state.PaymentStateHandler,
    loggerFactory: logging.LoggerFactory,
    val mapper: app.invoice.ui.InvoiceDetailsStateMapper,
    val paymentButtonFactory: app.invoice.ui.PaymentButtonMapper,
    val paymentWaySelector: app.torlanor.PaymentWaySelector,
    val torlaNorWidgetHandler: app.torlanor.PaymentWidgets,
    cardsHolder: CardsHolder,
    val welritecSaveCardScreenStateManager: paymentstate.StateHolder
) : app.viewmodel.BaseViewModel() {
    /**
     * Each invoice fetch submits a log message to this queue.
     */
    val requestGate = ActionQueue()

    /**
     * A MutableSharedFlow created with defaults has no replay, so a URL emitted while nobody
     * collects is lost, and emit suspends until current collectors take it.
     */
    val _eventFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * This is the same instance as _eventFlow, so holders of either name can emit.
     */
    val eventFlow: MutableSharedFlow<String> = _eventFlow

    init {
        analytics.track(PaymentScreenOpened)
        launchCollect(torlaNorWidgetHandler.widgetStates, PaymentScreenCollector(this, 0))

        // Starts the payment ways widgets in the handler's own scope.
        val widgetsScope = torlaNorWidgetHandler.scope
        widgetsScope.launch(block = TorlaNorLoader(torlaNorWidgetHandler))
        widgetsScope.launch { torlaNorWidgetHandler.loadWays() }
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

        // Way events from the widget handler get their own collector, separate from the widget
        // states collected above.
        launchCollect(torlaNorWidgetHandler.waysEvents, PaymentScreenCollector(this, 3))
        val invoiceFlow = invoiceHolder.observeState()
        // The invoice flow is collected twice: once as whole states, and once for only the
        // non-null second components.
        launchCollect(invoiceFlow, PaymentScreenCollector(this, 1))
        launchCollect(invoiceFlow.mapNotNull { it.second }, PaymentScreenCollector(this, 2))
        // combine emits a pair whenever either the selected way or the cards change, but only
        // after both have emitted at least once.
        launchCollect(
            combine(paymentWaySelector.selectedWayFlow, cardsHolder.cards, ::Pair),
            PaymentScreenCollector(this, 4)
        )
        // Starts the first invoice load as soon as the view model is built.
        viewModelScope.launch(block = PaymentScreenCoroutine(this, 0))
    }

    override fun createInitialState(): InvoiceDetailsViewState {
        return InvoiceDetailsViewState(null, null, false, false, false, true, false, false)
    }

    // Stops the payment ways widgets and cancels their scopes.
    override fun onCleared() {
        // Every widget scope is cancelled. The info, button and status widgets log a cleared
        // message before their scope is cancelled.
        val handler = torlaNorWidgetHandler
        handler.listWidget.scope.cancel()
        val infoWidget = handler.infoWidget
        SubscriptionUtils.submit(infoWidget.logger, HandlerLogMessages.infoCleared)
        infoWidget.scope.cancel()
        val buttonWidget = handler.buttonWidget
        SubscriptionUtils.submit(buttonWidget.logger, WidgetLogMessages.buttonCleared)
        buttonWidget.scope.cancel()
        val statusWidget = handler.statusWidget
        SubscriptionUtils.submit(statusWidget.logger, HandlerLogMessages.statusCleared)
        statusWidget.scope.cancel()
        handler.loadingWidget.scope.cancel()
        handler.bannerWidget.scope.cancel()
        // The handler scope is cancelled last; it holds the loaders and event collectors launched
        // in init.
        handler.scope.cancel()
    }

    suspend fun processInvoice() {
        // Finishing, ready and initial states skip loading. Every state is one of the types below;
        // the else branch is only there because Kotlin cannot see that FlowState's subclasses are
        // closed.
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
            else -> false
        }
        // Loading runs for invoice, application, payment method and flow step states, and for any
        // other state type.
        if (!isPaymentNotInternal) {
            analytics.track(InvoiceLoadingStarted)
            // Shows loading by rebuilding the view state with EmptyState, keeping the current
            // invoice, payment button and offer visibility.
            reduce { s -> (s as InvoiceDetailsViewState).let { mapper.createState(it.invoice, EmptyState.instance, it.paymentButton, it.offerInfoVisible) } }
            // The result is read as a Kotlin Result: success fills the content, and failure goes
            // to error reporting.
            val details = invoiceHolder.fetchDetails(false)
            // The gate is notified after every fetch, whether it succeeded or failed.
            SubscriptionUtils.submit(requestGate, WidgetLogMessages.invoiceLoaded)
            details.onSuccess { invoice ->
                analytics.track(InvoiceLoaded)
                // Content is rebuilt from the current state inside reduce, so a button or offer
                // change made during the fetch is kept.
                reduce { s -> (s as InvoiceDetailsViewState).let { mapper.createState(it.invoice, ContentState(invoice), it.paymentButton, it.offerInfoVisible) } }
            }
            val error = details.exceptionOrNull()
            if (error != null) {
                val ph = analytics
                // Typed errors give their code and message, and network and timeout errors give
                // only a message. ApiError joins its non-null description and details with "; ",
                // so "Bad" and "x" give "Bad; x". Unknown errors report neither.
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
                // Codes are converted with ?.toString(), so a missing code stays null instead of
                // becoming the text "null".
                ph.track(InvoiceLoadingFailed(code?.toString(), msg))
                ph.track(ErrorCodeEvent(code?.toString()))
                // Analytics are tracked before navigation, so events are recorded even if the
                // screen change fails.
                showError(error)
            }
        }
    }

    /**
     * Needs the router to be a NavigableRouter, because the cast below fails for any other router
     * type.
     */
    fun showError(e: Throwable) {
        // The error view kind feeds only the sticky routing action; the payment error inside the
        // params is built separately from the same throwable.
        val kind = app.ui.util.ErrorMapper.errorViewFor(e)
        // The error code is always UNHANDLED_FORM_ERROR whatever the error is. Only the error and
        // the sticky action depend on it.
        // No title, no hidden try button and no start params: mask 41 marks them as defaults.
        val localServiceState = PaymentErrorScreenParams(
            null,
            app.ui.util.ErrorMapper.paymentErrorFrom(null, e),
            RoutingAction(2, kind),
            false,
            ErrorCode.UNHANDLED_FORM_ERROR,
            null,
            41
        )
        (router as NavigableRouter).showPaymentError(localServiceState)
    }
}
