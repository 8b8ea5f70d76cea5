package app.torlanor

/**
 * Selects the payment way tapped in the ways list.
 */
internal class ListEventHandler(
    val handler: PaymentWidgets
) : suspend (PaymentWay?) -> Unit {
    override suspend fun invoke(way: PaymentWay?) {
        if (way != null) {
            handler.paymentWaySelector.select(way)
        }
    }
}
