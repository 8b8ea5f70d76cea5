package app.mobile

import app.invoice.InvoiceRepository
import app.torlanor.PaymentWayHandler
import invoice.PaymentKind

/**
 * Widget handler of the mobile payment way.
 */
internal open class MobileWidgetHandler(invoiceHolder: InvoiceRepository) : PaymentWayHandler(invoiceHolder, PaymentKind.MOBILE)
