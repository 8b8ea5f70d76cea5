/*
 * This is a two-step continuation. The first resume rethrows any failure, or else calls f with g
 * and itself. The second resume returns the result, and any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package jm

import kotlin.coroutines.Continuation as d_2
import kotlin.coroutines.CoroutineContext as i

// Same as b_2, for a completion that runs in the given context.
class c_2(
    completion: d_2<Any?>?,
    context: i,
    @JvmField val f: (d_2<Any?>, d_2<Any?>) -> Any?,
    @JvmField val g: d_2<Any?>,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion, context) {
    @JvmField
    var e: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (e) {
            0 -> {
                e = 1
                result.getOrThrow()
                // f gets this object as its continuation, so its completion resumes here in state
                // 1.
                f(g, this)
            }
            1 -> {
                e = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
