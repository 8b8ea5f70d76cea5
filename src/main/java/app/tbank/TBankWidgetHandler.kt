package app.tbank

import app.invoice.InvoiceRepository
import app.torlanor.PaymentWayHandler
import invoice.PaymentKind

/**
 * Widget handler of the T Bank payment way.
 */
internal open class TBankWidgetHandler(invoiceHolder: InvoiceRepository) : PaymentWayHandler(invoiceHolder, PaymentKind.TPAY)
