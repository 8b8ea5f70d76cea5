package app.torlanor

/**
 * Handles a widget's value; kind selects the widget. Kind 0 takes the loading widget's events and
 * asks for a reload of the ways list. Any other kind takes the selected way and applies it to the
 * ways' widgets.
 */
internal class WidgetEventHandler(
    val handler: PaymentWidgets,
    val kind: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> handler.stateUpdates.emit(Unit)
            else -> {
                handler.selectedWays = listOfNotNull(value as PaymentWay?)
                handler.applySelection(handler.widgetStates.value.map { it.way })
            }
        }
    }
}
