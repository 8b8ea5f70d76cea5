package app.utils

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Posts the event that event builds to the flow's subscribers without waiting for them.
 */
fun <T> MutableSharedFlow<T>.subscribe(event: () -> T) {
    tryEmit(event())
}
