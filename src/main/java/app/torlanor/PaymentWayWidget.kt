package app.torlanor

import actions.ActionQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One widget of the payment ways block: the state it shows, the events its view sends, the scope
 * its work runs in and the queue its log messages name.
 */
class PaymentWayWidget<T>(val state: MutableStateFlow<T>) {

    val events = MutableSharedFlow<T>(extraBufferCapacity = 1)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val logger = ActionQueue()
}
