/*
 * Picks by kind what to collect: kind 1 sends errors to handler3, other nonzero kinds send results
 * to handler2, and kind 0 passes handler to o0.h; each getter builds a new handler per read.
 */
package payment2

import androidx.lifecycle.o0
import app.lambda.ProgressAction

class StatesCollector(private val kind: Int, private val owner: StatesViewModel) {

    private val handler
        get() = ProgressAction(owner, null, 2)

    private val handler2
        get() = StateHandler(owner, 1)

    val handler3
        get() = StateHandler(owner, 0)

    suspend fun collect() = when (kind) {
        0 -> o0.h(owner, handler)
        1 -> owner.states.errors.collect(handler3)
        else -> owner.states.results.collect(handler2)
    }
}
