/*
 * Starting state of the application flow, carrying only its flow arguments. Equality and hash come
 * straight from those arguments, so two started states for the same applicationId are equal.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationStarted extends ApplicationState {
    public final ApplicationFlowArgs flowArgs;

    public ApplicationStarted(ApplicationFlowArgs applicationFlowArgs) {
        this.flowArgs = applicationFlowArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationStarted)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, ((ApplicationStarted) obj).flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The args' hash is returned unchanged, so for applicationId "a" it is 3007, the same as
        // the ApplicationFlowArgs itself.
        return this.flowArgs.hashCode();
    }

    @Override
    public ApplicationFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "Started(flowArgs=" + this.flowArgs + ')';
    }
}
