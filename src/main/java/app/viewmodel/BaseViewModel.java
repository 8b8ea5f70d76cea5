package app.viewmodel;

import actions.CollectAction;

import androidx.lifecycle.o0;
import androidx.lifecycle.t0_2;

import factory.CollectJob;

import fn.e0_2;
import fn.g_2;
import fn.j0_2;
import fn.n0_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * stateFlow is built in a field initializer that calls createInitialState() before any subclass
 * constructor body runs, so that method must not read subclass fields.
 */
public abstract class BaseViewModel extends t0_2 {

    // состояние экрана
    public final n0_2 stateFlow = j0_2.c(createInitialState());

    // начальное состояние экрана
    public abstract Object createInitialState();

    /**
     * Replaces the state with the reducer's result for the current value. The reducer must not be
     * null.
     */
    public final void reduce(Function1 reducer) {
        Intrinsics.checkNotNullParameter(reducer, "reducer");
        n0_2 stateFlow = this.stateFlow;
        stateFlow.h(reducer.invoke(stateFlow.g()));
    }

    public final e0_2 getState() {
        return new e0_2(this.stateFlow);
    }

    public final void launchCollect(g_2 state, Function2 action) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        CollectAction collector = new CollectAction(action, null, 2);
        j0_2.l(new CollectJob(state, collector, 3), o0.g(this));
    }
}
