/*
 * Works out which payment ways can be offered, orders them by the invoice's payment kinds and
 * publishes them as PaymentWayItem lists in widgetStates. loadWays builds that list under a mutex
 * from the first invoice state whose first value is non-null, then hands the flagged way to
 * paymentWaySelector. isAnyWaySelected takes the same lock and dismisses the handler of the
 * selected way. applySelection pushes a confirmed flag into the handlers named in selectedWays. It
 * also restarts one collection that keeps the card handler's pending card state in step with the
 * invoice and the chosen card.
 */
package app.torlanor

import app.bistro.BistroWidgetHandler
import app.cardselection.CardSelectionState
import coroutines.CoroutineDispatchers
import app.factory.CardPaymentInteractor
import app.invoice.InvoiceRepository
import app.mobile.MobileWidgetHandler
import app.sbolpay.SbolPayWidgetHandler
import app.tbank.TBankWidgetHandler
import app.utils.subscribe
import app.wayitems.PaymentWayItem
import app.webpay.WebPayWidgetHandler
import invoice.InvoicePaymentWay
import invoice.PaymentKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import navigation.Router
import pay.sheet.sbp.AnalyticsTracker

internal class PaymentWidgets(
  private val invoiceHolder: InvoiceRepository,
  private val analytics: AnalyticsTracker,
  router: Router,
  coroutineDispatchers: CoroutineDispatchers,
  private val sbolPayWidgetHandler: SbolPayWidgetHandler,
  private val bistroWidgetHandler: BistroWidgetHandler,
  private val tBankWidgetHandler: TBankWidgetHandler,
  private val mobileWidgetHandler: MobileWidgetHandler,
  private val webPayWidgetHandler: WebPayWidgetHandler,
  val cardPayWidgetHandler: CardPaymentInteractor,
  val paymentWaySelector: PaymentWaySelector,
) {

  /**
   * SupervisorJob means a failing child coroutine does not cancel its siblings or the scope.
   */
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  val widgetEvents = MutableSharedFlow<TabWidgetEvent>()
  val waysEvents = MutableSharedFlow<PaymentWayAction>()
  val widgetStates: MutableStateFlow<List<PaymentWayItem>> = MutableStateFlow(emptyList())
  /**
   * With replay 1 and DROP_OLDEST, emitting never suspends, and a new collector gets only the
   * latest signal.
   */
  internal val stateUpdates = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  /**
   * Read by applySelection to decide which handlers get the confirmed flag.
   */
  internal var selectedWays: List<PaymentWay> = emptyList()
  private val mutex = Mutex()
  /**
   * Holds the running card-state collection so the next applySelection can cancel it before
   * starting another.
   */
  private var cardStateJob: Job? = null

  // The widgets of the payment ways block. List events carry the way tapped, loading events ask for
  // a reload, button events ask to pay, and the selection widget shows the selector's way.
  val listWidget = PaymentWayWidget<PaymentWay?>(MutableStateFlow(null))
  val loadingWidget = PaymentWayWidget(MutableStateFlow(false))
  val buttonWidget = PaymentWayWidget(MutableStateFlow(Unit))
  val selectionWidget = PaymentWayWidget(paymentWaySelector.selectedWayFlow)
  val infoWidget = PaymentWayWidget(MutableStateFlow(Unit))
  val statusWidget = PaymentWayWidget(MutableStateFlow(Unit))
  val bannerWidget = PaymentWayWidget(MutableStateFlow(Unit))


  /**
   * Suspends until the repository emits a state with a non-null first value. If sel is given, only
   * the matching item is flagged, so a sel that is not available flags nothing. Otherwise the
   * first way is flagged: available [CARD, WEBPAY] with sel null flags CARD, and with sel TBANK
   * flags none. No ways gives an empty list, and first() is never reached.
   */
  internal suspend fun buildTorlaNor(sel: PaymentWay?): List<PaymentWayItem> {
    val invoice = invoiceHolder.observeState().mapNotNull { it.first }.first()
    // Each element is cast to InvoicePaymentWay; any other type throws ClassCastException here.
    val currentTorlaNor = invoice.torlaNor.map { (it as InvoicePaymentWay).kind }

    val availableWays = collectAvailableWays(currentTorlaNor)
    return availableWays.map { PaymentWayItem(it, if (sel != null) it == sel else it == availableWays.first()) }

  }

  /**
   * Which handlers are touched depends on selectedWays; torlaNor only decides isConfirmed.
   */
  internal fun applySelection(
    torlaNor: List<PaymentWay>,
  ) {
    // A single available way is shown as the confirmed one
    val isConfirmed = torlaNor.size == 1

    // SBOLPAY and WEBPAY only get isSelected set, while BISTRO, TBANK and MOBILE also get an event
    // subscription. WEBPAY is set whatever selectedWays holds.
    if (selectedWays.contains(PaymentWay.SBOLPAY)) {
      sbolPayWidgetHandler.isSelected.value = isConfirmed
    }
    if (selectedWays.contains(PaymentWay.BISTRO)) {
      bistroWidgetHandler.events.subscribe { WidgetEvent(isConfirmed) }
      bistroWidgetHandler.isSelected.value = isConfirmed
    }
    if (selectedWays.contains(PaymentWay.TBANK)) {
      tBankWidgetHandler.events.subscribe { WidgetEvent(isConfirmed) }
      tBankWidgetHandler.isSelected.value = isConfirmed
    }
    if (selectedWays.contains(PaymentWay.MOBILE)) {
      mobileWidgetHandler.events.subscribe { WidgetEvent(isConfirmed) }
      mobileWidgetHandler.isSelected.value = isConfirmed
    }
    // Set at once from the flag, then overwritten by the collection below whenever a card state is
    // built.
    cardPayWidgetHandler.pendingCardState.value =
      CardSelectionState(!isConfirmed)
    // The collection runs in the card handler's scope, so it outlives this call and ends with
    // that scope or when the next call replaces it.
    cardStateJob?.cancel()
    // combine waits for one value from each flow, then re-emits on every change. A buildState
    // failure goes to onStateError and is dropped, so the flow keeps running.
    cardStateJob = cardPayWidgetHandler.invoiceHolder.observeState()
      .combine(cardPayWidgetHandler.cardsHolder.selectedCardId) { invoice, cardId ->
        runCatching {
          cardPayWidgetHandler.buildState(invoice.first, cardPayWidgetHandler.cardsHolder.findCard(cardId))
        }
      }.onEach { mrkResult ->
        mrkResult.onFailure { cardPayWidgetHandler.onStateError(it) }
      }.mapNotNull { mrkResult ->
        mrkResult.getOrNull()
      }.map { state ->
        cardPayWidgetHandler.isCardSelected(state)
      }.onEach { isCardSelected ->
        cardPayWidgetHandler.pendingCardState.value =
          CardSelectionState(isCardSelected)
      }.launchIn(cardPayWidgetHandler.scope)
    webPayWidgetHandler.isSelected.value = isConfirmed
  }

  /**
   * Ways are added in a fixed order, and sortedWith is stable, so unlisted ways keep that order.
   * For example, available [WEBPAY, CARD, TBANK] with kinds [TPAY, CARD] gives keys [TBANK, CARD],
   * so the result is [TBANK, CARD, WEBPAY].
   */
  private suspend fun collectAvailableWays(
    currentTorlaNor: List<PaymentKind>,
  ): List<PaymentWay> =
    mutableListOf<PaymentWay>().apply {
      if (webPayWidgetHandler.isAvailable()) add(PaymentWay.WEBPAY)
      if (cardPayWidgetHandler.isAvailable()) add(PaymentWay.CARD)
      if (tBankWidgetHandler.isAvailable()) add(PaymentWay.TBANK)
      if (mobileWidgetHandler.isAvailable()) add(PaymentWay.MOBILE)
      if (bistroWidgetHandler.isAvailable()) add(PaymentWay.BISTRO)
      if (sbolPayWidgetHandler.isAvailable()) add(PaymentWay.SBOLPAY)

    }.sortedWith(compareBy(currentTorlaNor.map {
      when (it) {
        PaymentKind.CARD -> PaymentWay.CARD
        PaymentKind.MOBILE -> PaymentWay.MOBILE
        PaymentKind.NEW -> PaymentWay.WEBPAY
        PaymentKind.TPAY -> PaymentWay.TBANK
        PaymentKind.SBOLPAY -> PaymentWay.SBOLPAY
        PaymentKind.SBP -> PaymentWay.BISTRO
      }
    }.let { keys ->
      // Ways missing from the keys sort after the listed ones and tie with each other.
      { way: PaymentWay -> keys.indexOf(way).takeIf { it != -1 } ?: Int.MAX_VALUE }
    }))


  /**
   * Returns false without touching any handler when nothing is selected. The lock keeps this from
   * interleaving with loadWays.
   */
  suspend fun isAnyWaySelected(): Boolean {
    return mutex.withLock {
      val paymentWay = paymentWaySelector.selectedWayFlow.value ?: return false
      getWidgetHandler(paymentWay).dismiss()
      true
    }
  }

  /**
   * Builds the ways list for the current selection under the lock, publishes it and selects the
   * flagged way.
   */
  internal suspend fun loadWays() {
    mutex.withLock {
      val items = buildTorlaNor(paymentWaySelector.selectedWayFlow.value)
      widgetStates.value = items
      // If no item is flagged, the selector keeps its current way.
      items.firstOrNull { it.isSelected }?.let { paymentWaySelector.select(it.way) }
    }
  }

  /**
   * The when has to cover every PaymentWay value, so adding a way means adding a branch here.
   */
  fun getWidgetHandler(paymentWay: PaymentWay) = when (paymentWay) {
    PaymentWay.WEBPAY -> webPayWidgetHandler
    PaymentWay.CARD -> cardPayWidgetHandler
    PaymentWay.SBOLPAY -> sbolPayWidgetHandler
    PaymentWay.BISTRO -> bistroWidgetHandler
    PaymentWay.TBANK -> tBankWidgetHandler
    PaymentWay.MOBILE -> mobileWidgetHandler
  }
}
