package app.torlanor

/**
 * Pays with the selected way when the pay button is pressed: the card way pays with the selected
 * card, and the bank app and fast payment ways send their action to the screen.
 */
internal class ButtonEventHandler(
    val handler: PaymentWidgets
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (handler.paymentWaySelector.selectedWayFlow.value) {
            PaymentWay.CARD -> handler.cardPayWidgetHandler.payWithSelectedCard()
            PaymentWay.SBOLPAY -> handler.waysEvents.emit(SbolPayAction.instance)
            PaymentWay.BISTRO -> handler.waysEvents.emit(BistroAction.instance)
            else -> Unit
        }
    }
}
