/*
 * Supplies a suspend call that returns the shared EmptyResult value without suspending.
 */
package app.flow3

class SuspendResultHandler {

    suspend fun runSuspending(): DeviceAuthResult = EmptyResult
}
