/*
 * A suspend function object that the view model launches in a coroutine and that chooses its job
 * by kind. Kind 0 always loads the invoice. Kind 1 loads it only when no payment way is selected
 * in the widgets. Any other kind emits a terms document URL for the selected way.
 */
package app.payment.screen

import app.torlanor.PaymentWayId
import kotlinx.coroutines.CoroutineScope

// Work launched for PaymentScreenViewModel; kind selects which job runs.
internal class PaymentScreenCoroutine(
    val owner: PaymentScreenViewModel,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> owner.processInvoice()
            1 -> {
                val ready = owner.torlaNorWidgetHandler.isAnyWaySelected()
                if (!ready) {
                    owner.processInvoice()
                }
            }
            else -> {
                // A selection that is not a PaymentWayId becomes null and, like every way without
                // a document, emits nothing.
                val way = owner.paymentWaySelector.selectedWayFlow.value as? PaymentWayId
                val url = when (way) {
                    PaymentWayId.BnplBistro -> "https://payments.example/img/cards_conditions.pdf"
                    PaymentWayId.TinkoffOrganizationCard, PaymentWayId.TinkoffPoints -> "https://help.example/legal_info/offers"
                    null, PaymentWayId.TinkoffCard, PaymentWayId.FallbackAdapter, PaymentWayId.MobileBank -> null
                }
                if (url != null) {
                    owner._eventFlow.emit(url)
                }
            }
        }
    }
}
