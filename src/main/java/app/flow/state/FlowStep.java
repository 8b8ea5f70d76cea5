/*
 * Base for flow states, each of which must expose its ProductFlowArgs.
 */
package app.flow.state;

import app.flow.base.FlowState;

public abstract class FlowStep extends FlowState {

    public abstract ProductFlowArgs getFlowArgs();
}
