package app.factory

import app.cards.CardsHolder
import app.coroutines.CoroutineDispatcherProvider
import app.invoice.InvoiceHolder
import app.loyalty.LoyaltyFeatureHolder
import app.loyalty.SelectedCard
import app.mapping.LoyaltyMapper
import app.metrics.WelritecAnalytics
import app.navigation.NavigationEvent
import app.paymentmethod.PaymentMethodSelector
import app.torlanor.PaymentWayCallback
import app.torlanor.PaymentWaySelector
import app.reporting.EventReporter
import app.router.Router
import app.router.RouterAction
import app.router.RouterImpl
import invoice.PaymentKind
import invoice.PaymentOperation
import invoice.WithLoyalty
import cn.k0_2
import cn.s1
import com.sdkit.welritec.paylibnative.ui.common.view.PaymentButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CardPaymentInteractor(
    private val invoiceHolder: InvoiceHolder,
    private val paymentMethodSelector: PaymentMethodSelector,
    private val router: Router,
    private val analytics: WelritecAnalytics,
    coroutineDispatchers: CoroutineDispatcherProvider,
    private val loyaltyStateMapper: LoyaltyMapper,
    private val paymentWaySelector: PaymentWaySelector,
    private val loyaltyStateHolder: LoyaltyFeatureHolder,
    private val cardsHolder: CardsHolder,
) : PaymentWayCallback {

    private val scope = CoroutineScope(s1() + k0_2.b)

    private val eventsFlow = MutableSharedFlow<CardPayState>()

    private val selectedCardState = MutableStateFlow<SelectedCard?>(null)

    private val pendingCardState = MutableStateFlow<CardResult?>(null)

    private val errorState = MutableStateFlow<Throwable?>(null)

    suspend fun isCardPaymentAvailable(): Boolean {
        // Reads only the current invoice and suspends until one is emitted. Card payment needs
        // both a CARD payment way and at least one card.
        return invoiceHolder.observeInvoice().first().let { invoice ->
            invoice.torlaNor.any { it.kind == PaymentKind.CARD } && invoice.cards.isNotEmpty()
        }
    }

    fun payWithSelectedCard() {
        // Throws when no card is selected. The same message is used when the selected id is not
        // found in cardsHolder.
        val alias = selectedCardState.value?.cardId
            ?: throw IllegalStateException("No selected cards")

        val selectedCard = cardsHolder.findCard(alias)
            ?: throw IllegalStateException("No selected cards")

        // When the loyalty holder reports an error, the card and loyalty are paid as one combined
        // operation. A card without loyalty returns here with nothing selected.
        if (loyaltyStateHolder.error) {
            val loyalty = selectedCard.loyalty ?: return
            val loyaltyVendorId = loyalty.actionLabel

            val pw1 = PaymentOperation(sequence = 1, serviceCode = "card", paymentIdentity = selectedCard.id)
            // The loyalty step carries maxAmount as text in paymentIdentity.
            val pw2 = PaymentOperation(
                sequence = 3,
                serviceCode = loyalty.serviceCode,
                paymentIdentity = loyalty.maxAmount.toString()
            )
            val pwo = WithLoyalty(listOf(pw1, pw2))
            paymentMethodSelector.select(pwo)
            scope.launch {
                payWithLoyalty(loyaltyVendorId)
            }
            // Returning here keeps the plain-card path below from also running.
            return
        }

        cardsHolder.selectCard(selectedCard.id)

        val state =
            invoiceHolder.observeInvoice()
                .map { invoice -> invoice.paymentDetails }

        // The button state is re-emitted for every invoice update. Each call starts one more
        // collection in scope.
        state.onEach {
            eventsFlow.emit(
                CardPayState(
                    PaymentButtonState.WithAmount(
                        amount = it.visibleAmount,
                        actionType = it.paymentActionByCard,
                    )
                )
            )
        }.launchIn(scope)
    }


    override fun dismiss() {
        // Throws ClassCastException if router is not a RouterImpl.
        val routerImpl = router as RouterImpl
        // The close event is reported before the router action runs.
        EventReporter.report(routerImpl.eventLog, NavigationEvent.CLOSE)
        routerImpl.runAction(RouterAction(routerImpl, null, 3))
    }
}
