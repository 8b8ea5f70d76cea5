package app.flow.base;

/**
 * Base of the payment flow states.
 */
public abstract class FlowState {
}
