package util

import kotlinx.coroutines.CancellationException

/**
 * Lets a cancellation caught by runCatching go on: a failed result whose cause is a
 * CancellationException is thrown again.
 */
fun checkResult(result: Result<*>) {
    val error = result.exceptionOrNull()
    if (error is CancellationException) throw error
}
