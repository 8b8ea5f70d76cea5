package app.torlanor

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A payment way's widget handler as the payment ways block holds it: whether the way is shown
 * selected and whether the current invoice offers it.
 */
interface WidgetHandler : PaymentWayCallback {

    val isSelected: MutableStateFlow<Boolean>

    suspend fun isAvailable(): Boolean
}
