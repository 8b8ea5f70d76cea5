package app.payment.screen

import app.invoice.ui.InvoiceDetailsViewState
import app.torlanor.PaymentWay
import app.ui.util.ErrorMapper
import com.e1c.mobile.R
import com.sdkit.welritec.paylibnative.ui.common.view.PaymentButtonAction
import invoice.Invoice
import navigation.NavigableRouter

/**
 * Takes each value of one flow of the payment screen into its state; kind selects the flow.
 * 0: the payment ways list, whose block shows once it has a way.
 * 1: the (base, extended) invoice pair, whose base invoice is shown without loyalty.
 * 2: the extended invoice, shown with its loyalty info.
 * 3: a payment way's action, whose screen is opened.
 * 4: the selected way and the cards, which give the pay button.
 */
internal class PaymentScreenCollector(
    val owner: PaymentScreenViewModel,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, continuation: Any?): Any? {
        when (kind) {
            0 -> update { copy(it, it.invoice, it.paymentButton, torlaNorVisible = (value as List<*>).isNotEmpty()) }
            1 -> {
                val invoice = (value as Pair<*, *>).first as Invoice?
                if (invoice != null) {
                    update { copy(it, ErrorMapper.toUiModel(invoice, false), it.paymentButton, it.torlaNorVisible) }
                }
            }
            2 -> update { copy(it, ErrorMapper.toUiModel(value as Invoice, true), it.paymentButton, it.torlaNorVisible) }
            3 -> (owner.router as NavigableRouter).navigate(value)
            else -> {
                // Without cards the card way offers to add one.
                val cards = (value as Pair<*, *>).second as List<*>
                val action = PaymentButtonAction.WithText(
                    if (cards.isEmpty() && value.first == PaymentWay.CARD) R.string.welritec_native_add_card_and_pay else R.string.welritec_native_pay
                )
                val button = owner.paymentButtonFactory.buildButton(action)
                update { copy(it, it.invoice, button, it.torlaNorVisible) }
            }
        }
        return Unit
    }

    private fun update(block: (InvoiceDetailsViewState) -> InvoiceDetailsViewState) {
        owner.reduce { state -> block(state as InvoiceDetailsViewState) }
    }

    private fun copy(
        state: InvoiceDetailsViewState,
        invoice: app.invoice.ui.InvoiceVO?,
        button: app.invoice.ui.PaymentButton?,
        torlaNorVisible: Boolean
    ) = InvoiceDetailsViewState.copyState(
        state, invoice, button, state.loadingViewVisible, torlaNorVisible, state.offerInfoVisible, 96
    )
}
