/*
 * Flow arguments for the application flow, keyed by a required applicationId. Two instances are
 * equal exactly when their ids are equal, and every application state carries one.
 */
package app.flow.state;

import app.flow.base.FlowArgs;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class ApplicationFlowArgs extends FlowArgs {
    public final String applicationId;

    public ApplicationFlowArgs(String applicationId) {
        super();
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        this.applicationId = applicationId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationFlowArgs)) {
            return false;
        }
        ApplicationFlowArgs flow = (ApplicationFlowArgs) other;
        return Intrinsics.areEqual(this.applicationId, flow.applicationId);
    }

    @Override
    public final int hashCode() {
        // The trailing + 0 leaves the value at applicationId.hashCode() * 31. For id "a" that is
        // 97 * 31 = 3007.
        return (this.applicationId.hashCode() * 31) + 0;
    }

    @Override
    public final String toString() {
        // The closing text handed to StringUtils.appendTail is the fixed literal ",
        // developerPayload=null)", whatever the instance holds.
        return StringUtils.appendTail(new StringBuilder("ApplicationFlowArgs(applicationId="), this.applicationId, ", developerPayload=null)");
    }
}
