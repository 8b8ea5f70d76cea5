/*
 * Zero-argument Kotlin lambda that builds a log line naming a LongPollingStateManager's current
 * state. The state is read when invoke runs, not when the lambda is built.
 */
package app.flow.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateChangeLogMessage extends Lambda implements Function0 {

    // 0 builds the init message, any other value the setState message
    public final int kind;
    public final LongPollingStateManager manager;

    public StateChangeLogMessage(LongPollingStateManager manager, int kind) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The targets NONE and PURCHASE are fixed text. Only the current state's name
                // comes from the manager, through EnumUtils.nameOf.
                return "init change state " + enums.EnumUtils.nameOf(this.manager.state) + " to NONE";
            default:
                return "setState change state " + enums.EnumUtils.nameOf(this.manager.state) + " to PURCHASE";
        }
    }
}
