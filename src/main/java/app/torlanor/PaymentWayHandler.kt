package app.torlanor

import app.invoice.InvoiceRepository
import invoice.InvoicePaymentWay
import invoice.PaymentKind
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Widget handler of one payment way: whether the way is shown selected, the events sent to its
 * widget, and whether the current invoice offers the way.
 */
internal abstract class PaymentWayHandler(
    private val invoiceHolder: InvoiceRepository,
    private val kind: PaymentKind,
) : WidgetHandler {

    override val isSelected = MutableStateFlow(false)

    val events = MutableSharedFlow<WidgetEvent>(extraBufferCapacity = 1)

    /**
     * Waits for the base invoice and tells whether its payment ways hold this handler's kind.
     */
    override suspend fun isAvailable(): Boolean =
        invoiceHolder.observeState().mapNotNull { it.first }.first().torlaNor
            .any { (it as InvoicePaymentWay).kind == kind }

    override fun dismiss() {
        isSelected.value = false
    }
}
