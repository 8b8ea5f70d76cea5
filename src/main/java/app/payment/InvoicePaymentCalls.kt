package app.payment

import api.payment.response.GetInvoiceResponse
import api.payment.response.PostInvoiceResponse
import device.DeviceInfoMapper
import http.RequestMode
import invoice.PaymentMethod
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import logging.d
import messages.CollectDeviceInfoLog
import query.QueryEncoder

/**
 * Pays invoiceId with paymentMethod through payInvoice.
 */
suspend fun InvoicePaymentClient.confirmPayment(invoiceId: String, paymentMethod: PaymentMethod): PostInvoiceResponse =
    suspendCoroutineUninterceptedOrReturn { payInvoice(invoiceId, paymentMethod, it) }

/**
 * Long-polls the invoice until it is executed. A null wait defaults to 30 seconds; the same value
 * goes into the query and into the request, so both agree on how long the poll waits.
 */
suspend fun InvoicePaymentClient.getReceipt(invoiceId: String, waitSeconds: Long?): GetInvoiceResponse {
    logger.d { CollectDeviceInfoLog(invoiceId) }
    val waitTime: Long = waitSeconds ?: 30L
    return httpClient.get(
        "smartpay/v1/invoices/$invoiceId?" +
            QueryEncoder.encode(DeviceInfoMapper.toQueryParams(collectDeviceInfo())) +
            "&inv_status=executed&wait=$waitTime",
        RequestMode.POLLING,
        3,
        waitTime,
        { parseInvoiceResponse(it) },
    )
}
