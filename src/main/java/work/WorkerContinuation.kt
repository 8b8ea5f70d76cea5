package work

import androidx.work.CoroutineWorker

/**
 * Kind 0 always fails with "Not implemented"; any other kind runs the worker.
 */
class WorkerContinuation(
    val worker: CoroutineWorker,
    val kind: Int
) {
    suspend fun run(): Any? {
        return when (kind) {
            // error() throws IllegalStateException, so kind 0 never reaches the worker.
            0 -> error("Not implemented")
            else -> worker.doWork()
        }
    }
}
