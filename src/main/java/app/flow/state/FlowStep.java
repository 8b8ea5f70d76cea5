package app.flow.state;

import flow.FlowStateBase;

/**
 * Each subclass returns the ProductFlowArgs it was built with.
 */
public abstract class FlowStep extends FlowStateBase {

    public abstract ProductFlowArgs getFlowArgs();
}
