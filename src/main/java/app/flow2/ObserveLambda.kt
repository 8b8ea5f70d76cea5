package app.flow2

import androidx.lifecycle.o0
import cn.z_2
import collector.ObserveCollector

// Mode 0 collects the view model's state; any other mode runs mode 0 through o0.h.
class ObserveLambda(
    val outer: ScreenFragment,
    val mode: Int,
) : suspend (z_2) -> Unit {
    override suspend fun invoke(scope: z_2) {
        // Other modes hand o0.h a fresh mode-0 instance, which collects instead of calling o0.h
        // again.
        when (mode) {
            0 -> outer.viewModel.state.collect(ObserveCollector(2, outer))
            else -> o0.h(outer, ObserveLambda(outer, 0))
        }
    }
}
