/*
 * Loads invoice details from the payments backend and publishes them as two state flows: a basic
 * invoice from fetchDetails and an extended invoice from fetchAllDetails. observeState pairs the
 * two flows. Both fetches need invoiceId set first and skip the network when their stored invoice
 * already has that id. fetchDetails also clears the extended state and pushes the invoice's cards
 * into cardsHolder. fetchAllDetails also replaces the cards. When fetchAllDetails fails, it
 * records the failure as a FAILURE loyalty-info status instead of returning it.
 */
package app.invoice

import app.cards.CardsHolder
import device.DeviceInfoMapper
import coroutines.CoroutineDispatchers
import app.flow.state.InitialState
import http.RequestMode
import invoice.Invoice
import invoice.RequestStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import actions.ActionQueue
import logging.d
import mapping.toInvoice
import messages.CollectDeviceInfoLog
import messages.FetchPaymentDetailsLog
import app.payment.InvoicePaymentClient
import query.QueryEncoder
import state.FetchDetailsResult
import logging.LoggerFactory
import util.checkResult

internal class InvoiceRepository(
    private val cardsHolder: CardsHolder,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val domainFeatureFlags: InitialState,
    private val invoiceNetworkClient: InvoicePaymentClient,
    loggerFactory: LoggerFactory,
) {

    /**
     * Must be set before either fetch; a null id makes checkNotNull throw inside runCatching, so
     * the call fails without touching any state.
     */
    var invoiceId: String? = null

    private val logger = ActionQueue()

    /**
     * Basic invoice from fetchDetails; stays null until the first successful fetch and doubles as
     * that method's cache.
     */
    private val _invoiceState: MutableStateFlow<Invoice?> = MutableStateFlow(null)

    /**
     * Extended invoice, or a FAILURE-marked copy after a failed fetchAllDetails; fetchDetails
     * resets it to null whenever it loads an invoice.
     */
    private val _fetchedInvoiceState: MutableStateFlow<Invoice?> = MutableStateFlow(null)

    /**
     * combine emits a new (basic, extended) pair whenever either flow changes, starting with
     * (null, null) because both flows begin with null.
     */
    fun observeState() = _invoiceState
        .combine(_fetchedInvoiceState) { local, fetched ->
            local to fetched
        }
        .filterNotNull()

    /**
     * Returns a Result whose traceId comes from the response, or is null when the stored invoice
     * already matches invoiceId and no request is made.
     */
    suspend fun fetchDetails(isDiscountedPaymentScreenshotPage: Boolean): Result<FetchDetailsResult> {
        logger.d { FetchPaymentDetailsLog.FETCH_INVOICE_DETAILS_UPDATING }
        return runCatching {
            val invoiceId = checkNotNull(this.invoiceId) { "InvoiceId is required to fetch details" }

            // Если мы уже скачали нужное состояние инвойса, то повторно не запрашиваем детали
            val currentState = _invoiceState.value
            // The cache is keyed only by invoice id, so the same id is never refetched here,
            // whatever the flag passed in.
            if (currentState?.invoiceId == invoiceId) {
                return@runCatching FetchDetailsResult(traceId = null)
            }

            // Device info is collected on the io dispatcher and appended to the query as encoded
            // parameters after receipt_info=true.
            val response = withContext(coroutineDispatchers.io) {
                invoiceNetworkClient.logger.d { CollectDeviceInfoLog(invoiceId) }
                val deviceInfo = invoiceNetworkClient.collectDeviceInfo()
                invoiceNetworkClient.httpClient.get(
                    "smartpay/v1/invoices/$invoiceId?receipt_info=true&" +
                        QueryEncoder.encode(DeviceInfoMapper.toQueryParams(deviceInfo)),
                    retryCount = 3,
                    parser = { invoiceNetworkClient.parseInvoiceResponse(it) },
                )
            }
            val newInvoice = response.toInvoice(invoiceId, isDiscountedPaymentScreenshotPage)

            logger.d { FetchPaymentDetailsLog.FETCH_INVOICE_DETAILS_COMPLETED }

            // Cleared before the new basic invoice is published, so observers never see the new
            // invoice paired with extended details of an earlier one.
            _fetchedInvoiceState.value = null
            _invoiceState.value = newInvoice
            val paymentCards = newInvoice.cards
            // Picks the card whose id is numerically largest: for ids "3" and "12", "12" wins,
            // though "3" would win as a string. A non-numeric id throws here, after the state
            // above is already updated.
            val selectedCard = paymentCards.maxByOrNull { it.id.toInt() }

            // With an empty card list, cardsHolder keeps its previous cards and selection.
            if (selectedCard != null) {
                cardsHolder.cards.value = paymentCards
                cardsHolder.selectCard(selectedCard.id)
            }

            FetchDetailsResult(traceId = response.meta.traceId)
        }.also { checkResult(it) }
    }

    /**
     * Returns nothing; its failures show up only in the FAILURE status of the extended state.
     */
    suspend fun fetchAllDetails() {
        logger.d { FetchPaymentDetailsLog.FETCH_ALL_INVOICE_DETAILS_UPDATING }
        runCatching {
            val invoiceId = checkNotNull(this.invoiceId) { "InvoiceId is required to fetch all details" }

            // Если мы уже скачали нужное состояние инвойса, то повторно не запрашиваем детали
            val currentState = _fetchedInvoiceState.value
            // Skips the request when the extended state already holds this invoice id.
            if (currentState?.invoiceId == invoiceId) {
                return@runCatching
            }

            val response = withContext(coroutineDispatchers.io) {
                invoiceNetworkClient.logger.d { CollectDeviceInfoLog(invoiceId) }
                val deviceInfo = invoiceNetworkClient.collectDeviceInfo()
                // Same endpoint as fetchDetails, but in extended mode with all_info=true and
                // time_to_get_ext_info=10 instead of receipt_info.
                invoiceNetworkClient.httpClient.get(
                    "smartpay/v1/invoices/$invoiceId?" +
                        QueryEncoder.encode(DeviceInfoMapper.toQueryParams(deviceInfo)) +
                        "&all_info=true&time_to_get_ext_info=10",
                    RequestMode.EXTENDED,
                    3,
                    10L,
                    { invoiceNetworkClient.parseInvoiceResponse(it) },
                )
            }
            val newInvoice = response.toInvoice(invoiceId, false)
            logger.d { FetchPaymentDetailsLog.FETCH_ALL_INVOICE_DETAILS_COMPLETED }

            // Replaces the cards but, unlike fetchDetails, does not change the selected card.
            _fetchedInvoiceState.value = Invoice.withLoyaltyInfoState(newInvoice, RequestStatus.SUCCESS)
            cardsHolder.cards.value = newInvoice.cards
        }.also { checkResult(it) }.onFailure {
            logger.d { FetchPaymentDetailsLog.FETCH_ALL_INVOICE_DETAILS_FAILURE }
            // Если полных деталей ещё нет, берём текущее состояние инвойса
            if (_fetchedInvoiceState.value != null) {
                _fetchedInvoiceState.update { it?.let { Invoice.withLoyaltyInfoState(it, RequestStatus.FAILURE) } }
            } else {
                _fetchedInvoiceState.value = _invoiceState.value?.let { Invoice.withLoyaltyInfoState(it, RequestStatus.FAILURE) }
            }
        }
    }
}
