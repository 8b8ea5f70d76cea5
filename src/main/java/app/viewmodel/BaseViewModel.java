/*
 * Holds a screen's state in a MutableStateFlow seeded from createInitialState, replaces it through
 * reduce, exposes it read-only through getState and runs flow collection in the ViewModel's own
 * scope. createInitialState is called during field initialization, before any subclass constructor
 * body runs.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class BaseViewModel extends ViewModel {

    // состояние экрана
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(createInitialState());

    // начальное состояние экрана
    public abstract Object createInitialState();

    /**
     * Reads the current value, passes it to the reducer and stores whatever the reducer returns.
     */
    public final void reduce(Function1 reducer) {
        Intrinsics.checkNotNullParameter(reducer, "reducer");
        MutableStateFlow stateFlow = this.stateFlow;
        stateFlow.setValue(reducer.invoke(stateFlow.getValue()));
    }

    public final StateFlow getState() {
        return FlowKt.asStateFlow(this.stateFlow);
    }

    public final void launchCollect(Flow state, Function2 action) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        // launchIn ties the collection to viewModelScope, so it stops when the ViewModel is
        // cleared.
        FlowKt.launchIn(FlowKt.onEach(state, action), ViewModelKt.getViewModelScope(this));
    }
}
