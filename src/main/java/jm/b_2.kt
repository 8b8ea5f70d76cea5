@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package jm

import kotlin.coroutines.Continuation as d_2
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl as g_2

// Starts the block with its receiver on the first resume and hands back the block's result on the second.
class b_2(
    completion: d_2<Any?>?,
    @JvmField val e: d_2<Any?>,
    @JvmField val d: (d_2<Any?>, d_2<Any?>) -> Any?,
) : g_2(completion) {
    /**
     * Resume step: 0 starts the block, 1 returns its result, and any later resume throws.
     */
    @JvmField
    var c: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (c) {
            0 -> {
                c = 1
                // A failure passed to the first resume throws here, so the block never starts.
                result.getOrThrow()
                d(e, this)
            }
            1 -> {
                c = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
