package app.bistro

import app.invoice.InvoiceRepository
import app.torlanor.PaymentWayHandler
import invoice.PaymentKind

/**
 * Widget handler of the fast payment system payment way.
 */
internal open class BistroWidgetHandler(invoiceHolder: InvoiceRepository) : PaymentWayHandler(invoiceHolder, PaymentKind.SBP)
