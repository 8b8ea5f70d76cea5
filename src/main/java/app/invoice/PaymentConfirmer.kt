/*
 * Confirms a payment for the invoice held by InvoiceRepository and fetches its receipt. Both calls
 * read invoiceId from that repository and run the network request on Dispatchers.IO. Both wrap
 * every outcome, including thrown errors, in a Result. confirmPayment reads the payment method
 * from paymentMethodSelector.lastError. It then turns the confirmation response into a payment
 * action. Each method type sets its own rule for when the response counts as success and which
 * exception type reports a failure.
 */
package app.invoice

import coroutines.CoroutineDispatchers
import errors.InvoiceRequiredError
import errors.MissingFormUrlError
import invoice.ByCard
import invoice.DefaultPayment
import invoice.Mobile
import invoice.Sbp
import invoice.SbpPayment
import invoice.TPay
import invoice.TPayPayment
import invoice.UnknownPayment
import invoice.ViaSbolPayLink
import invoice.ViaSbolPayLinkPayment
import invoice.WebCardSave
import invoice.WebCardSavePayment
import invoice.WithLoyalty
import invoice.WithLoyaltyPayment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import actions.ActionQueue
import logging.d
import mapping.toCardException
import mapping.toPaymentException
import mapping.toStatus
import messages.ConfirmPaymentLog
import messages.FetchPaymentReceiptLog
import app.payment.InvoicePaymentClient
import app.payment.confirmPayment
import app.payment.getReceipt
import core.state.ErrorStateHolder
import payment.state.ConfirmPaymentResult
import payment.state.PaymentStatusPayload
import logging.LoggerFactory

internal class PaymentConfirmer(
    private val invoiceHolder: InvoiceRepository,
    private val invoiceNetworkClient: InvoicePaymentClient,
    coroutineDispatchers: CoroutineDispatchers,
    loggerFactory: LoggerFactory,
    private val paymentMethodSelector: ErrorStateHolder,
) {
    private val logger = ActionQueue()

    /**
     * Fails with IllegalStateException when invoiceId or the payment method is missing, before any
     * request is sent.
     */
    suspend fun confirmPayment(): Result<ConfirmPaymentResult> {
        return runCatching {
            logger.d { ConfirmPaymentLog.CONFIRM_PAYMENT_START }
            val invoiceId = checkNotNull(invoiceHolder.invoiceId) { "Invoice is required to confirm payment" }
            val paymentMethod = checkNotNull(paymentMethodSelector.lastError.get()) { "Payment method is required to confirm payment" }

            val response = withContext(Dispatchers.IO) {
                invoiceNetworkClient.confirmPayment(invoiceId, paymentMethod)
            }
            // The when has no else branch, so it is exhaustive over the payment method type, and a
            // new type needs a branch here before this compiles.
            val paymentAction = when (paymentMethod) {
                is ByCard -> when (response.error?.code) {
                    0 -> DefaultPayment.INSTANCE
                    501 -> throw response.error.toCardException(response.meta)
                    else -> throw response.error.toPaymentException(response.meta)
                }

                is WebCardSave -> when (response.error?.code) {
                    // Even with code 0, a null or empty formUrl fails with MissingFormUrlError.
                    0 -> {
                        val formUrl = response.formUrl
                        if (formUrl.isNullOrEmpty()) throw MissingFormUrlError
                        WebCardSavePayment(formUrl)
                    }

                    else -> throw response.error.toPaymentException(response.meta)
                }

                is Sbp -> {
                    // For Sbp, success depends only on formUrl being present, not on the error
                    // code, and an empty string is accepted here.
                    val formUrl = response.formUrl
                    if (formUrl == null) {
                        throw response.error.toPaymentException(response.meta)
                    } else {
                        SbpPayment(formUrl)
                    }
                }

                is WithLoyalty -> when (response.error?.code) {
                    0 -> WithLoyaltyPayment.INSTANCE
                    501 -> throw response.error.toCardException(response.meta)
                    else -> throw response.error.toPaymentException(response.meta)
                }

                is ViaSbolPayLink -> {
                    // A missing deep link fails the payment even if the error object is absent.
                    val sbolPayDeepLink = response.sbolPayDeepLink
                    if (sbolPayDeepLink == null) {
                        throw response.error.toPaymentException(response.meta)
                    } else {
                        ViaSbolPayLinkPayment(sbolPayDeepLink)
                    }
                }

                is Mobile -> {
                    // Success needs only smsConfirmConstraints to be present, and the resulting
                    // action carries no data from the response.
                    if (response.smsConfirmConstraints == null) {
                        throw response.error.toPaymentException(response.meta)
                    } else {
                        UnknownPayment.INSTANCE
                    }
                }

                is TPay -> {
                    // Same rule as Sbp: any non-null formUrl, even an empty one, counts as
                    // success.
                    val formUrl = response.formUrl
                    if (formUrl == null) {
                        throw response.error.toPaymentException(response.meta)
                    } else {
                        TPayPayment(formUrl)
                    }
                }
            }
            logger.d { ConfirmPaymentLog.CONFIRM_PAYMENT_FINISHED }
            // Pairs the chosen action with the response traceId for the caller.
            ConfirmPaymentResult(paymentAction, response.meta.traceId)
        }
    }

    /**
     * orderId may be null and is passed to getReceipt unchanged.
     */
    suspend fun fetchReceipt(orderId: Long?): Result<PaymentStatusPayload> {
        return runCatching {
            logger.d { FetchPaymentReceiptLog.FETCH_PAYMENT_RECEIPT_STARTED(orderId) }
            // Unlike confirmPayment, a missing invoice id raises InvoiceRequiredError, which
            // runCatching turns into a failed Result.
            val invoiceId = invoiceHolder.invoiceId ?: throw InvoiceRequiredError

            val response = withContext(Dispatchers.IO) {
                invoiceNetworkClient.getReceipt(invoiceId, orderId)
            }
            // The response is mapped to a status payload, which is both logged and returned.
            val statusPayload = response.toStatus()

            logger.d { FetchPaymentReceiptLog.FETCH_PAYMENT_RECEIPT_COMPLETED(statusPayload) }
            statusPayload
        }
    }
}
