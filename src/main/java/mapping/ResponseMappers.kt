package mapping

import api.payment.response.GetInvoiceResponse
import exceptions.PaymentErrorException
import exceptions.PaymentRejectedException
import invoice.CardWithLoyalty
import invoice.Invoice
import invoice.RequestStatus
import payment.state.PaymentStatusPayload
import request.RequestMeta
import response.ResponseError2

/**
 * The error of a payment response as the exception the error screens show.
 */
fun ResponseError2?.toPaymentException(meta: RequestMeta?): Throwable =
    PaymentErrorException(this?.code, this?.message, this?.description, meta?.traceId)

/**
 * The error of a card payment the bank refused.
 */
fun ResponseError2?.toCardException(meta: RequestMeta?): Throwable =
    PaymentRejectedException(this?.code, this?.message, this?.description, meta?.traceId)

/**
 * The invoice status of a receipt response as the payment status (1 SUCCESS, 2 CANCELLED, 3 ERROR,
 * 4 TIMEOUT). An invoice still created or waiting when the long poll ends has timed out.
 */
fun GetInvoiceResponse.toStatus(): PaymentStatusPayload {
    // Invoice statuses: 1 CREATED, 2 EXECUTED, 3 CANCELLED, 4 PAID, 5 CONFIRMED, 6 REVERSED,
    // 7 REFUNDED, 8 WAIT.
    val paymentStatus = when (invoiceStatus) {
        2, 4, 5 -> 1
        3, 6, 7 -> 2
        1, 8 -> 4
        else -> 3
    }
    return PaymentStatusPayload(paymentStatus, paymentStatus == 4, error?.message, meta?.traceId, null, null)
}

/**
 * The invoice of a details response: its order, cards, payment ways and payment instrument. A
 * response without an order fails. The loyalty state of a fetched invoice is SUCCESS.
 */
fun GetInvoiceResponse.toInvoice(invoiceId: String, isDiscountedPaymentScreenshotPage: Boolean): Invoice {
    val order = checkNotNull(invoice) { "The invoice details have no order" }
    @Suppress("UNCHECKED_CAST")
    return Invoice(
        invoiceId,
        order.orderId,
        image ?: "",
        order.title,
        order.amount,
        order.visibleAmount,
        order.currency,
        cards as List<CardWithLoyalty>,
        methods as List<*>,
        paymentInfo?.paymentInstrument,
        RequestStatus.SUCCESS,
        order.isSubscription,
        order.canSaveBindings,
    )
}
