package app.webpay

import app.invoice.InvoiceRepository
import app.torlanor.PaymentWayHandler
import invoice.PaymentKind

/**
 * Widget handler of the web payment way.
 */
internal open class WebPayWidgetHandler(invoiceHolder: InvoiceRepository) : PaymentWayHandler(invoiceHolder, PaymentKind.NEW)
