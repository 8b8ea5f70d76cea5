package app.factory

import app.cardselection.CardSelectionState
import app.cards.CardsHolder
import app.cardviewobjects.LoyaltyStateVO
import app.cardviewobjects.SelectedCardVO
import coroutines.CoroutineDispatchers
import app.invoice.InvoiceRepository
import app.loyalty.LoyaltyStateHolder
import app.loyalty.LoyaltyStateMapper
import pay.sheet.sbp.AnalyticsTracker
import app.paymentmethod.PaymentMethodSelector
import app.torlanor.PaymentWayCallback
import app.torlanor.PaymentWaySelector
import navigation.NavigableRouter
import navigation.Router
import invoice.CardWithLoyalty
import invoice.Invoice
import invoice.InvoicePaymentWay
import invoice.PaymentKind
import invoice.PaymentOperation
import invoice.WithLoyalty
import com.sdkit.welritec.paylibnative.ui.common.view.PaymentButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class CardPaymentInteractor(
    val invoiceHolder: InvoiceRepository,
    private val paymentMethodSelector: PaymentMethodSelector,
    @JvmField val router: Router,
    @JvmField val analytics: AnalyticsTracker,
    coroutineDispatchers: CoroutineDispatchers,
    private val loyaltyStateMapper: LoyaltyStateMapper,
    @JvmField val paymentWaySelector: PaymentWaySelector,
    @JvmField val loyaltyStateHolder: LoyaltyStateHolder,
    val cardsHolder: CardsHolder,
) : PaymentWayCallback {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    private var payJob: Job? = null

    private val eventsFlow = MutableSharedFlow<CardPayState>()

    private val selectedCardState = MutableStateFlow<SelectedCardVO?>(null)

    val pendingCardState = MutableStateFlow<CardSelectionState?>(null)

    // the loyalty block of the card widget
    @JvmField val errorState = MutableStateFlow<LoyaltyStateVO?>(null)

    suspend fun isAvailable(): Boolean {
        // Reads only the current invoice and suspends until one is emitted. Card payment needs
        // both a CARD payment way and at least one card.
        return invoiceHolder.observeState().mapNotNull { it.first }.first().let { invoice ->
            invoice.torlaNor.any { (it as InvoicePaymentWay).kind == PaymentKind.CARD } && invoice.cards.isNotEmpty()
        }
    }

    fun payWithSelectedCard() {
        // Throws when no card is selected. The same message is used when the selected id is not
        // found in cardsHolder.
        val alias = selectedCardState.value?.cardId
            ?: throw IllegalStateException("No selected cards")

        val selectedCard = cardsHolder.findCard(alias)
            ?: throw IllegalStateException("No selected cards")

        // With loyalty switched on, the card and loyalty are paid as one combined operation. A
        // card without loyalty returns here with nothing selected.
        if (loyaltyStateHolder.isLoyaltyEnabled) {
            val loyalty = selectedCard.loyalty ?: return
            val loyaltyVendorId = loyalty.actionLabel

            val pw1 = PaymentOperation(1, "card", selectedCard.id)
            // The loyalty step carries maxAmount as text in its value.
            val pw2 = PaymentOperation(
                3,
                loyalty.serviceCode,
                loyalty.maxAmount.toString()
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
            invoiceHolder.observeState().mapNotNull { it.first }
                .map { invoice -> invoice.visibleAmount }

        // The button state is re-emitted for every invoice update. Each call replaces the
        // previous collection in scope.
        payJob?.cancel()
        payJob = state.onEach {
            eventsFlow.emit(
                CardPayState(
                    PaymentButtonState.WithAmount(
                        it,
                        null,
                    )
                )
            )
        }.launchIn(scope)
    }

    // Runs after the card and loyalty were selected as one method: the button shows the invoice
    // amount once.
    private suspend fun payWithLoyalty(loyaltyVendorId: String) {
        val invoice = invoiceHolder.observeState().mapNotNull { it.first }.first()
        eventsFlow.emit(CardPayState(PaymentButtonState.WithAmount(invoice.visibleAmount, null)))
    }

    // The card way's state for an invoice and its card. The widget's selected card is set from it,
    // and the loyalty flag is read once.
    fun buildState(invoice: Invoice?, card: CardWithLoyalty?): Triple<Invoice?, CardWithLoyalty?, Boolean> {
        selectedCardState.value = card?.let { SelectedCardVO(it.id, it.info, it.image, it.bankName) }
        return Triple(invoice, card, loyaltyStateHolder.isLoyaltyEnabled)
    }

    fun isCardSelected(state: Triple<Invoice?, CardWithLoyalty?, Boolean>): Boolean = state.second != null

    // A state that failed to build leaves no card selected.
    fun onStateError(error: Throwable) {
        selectedCardState.value = null
    }


    override fun dismiss() {
        // Throws ClassCastException if router is not a NavigableRouter.
        val routerImpl = router as NavigableRouter
        routerImpl.close()
    }
}
