package app.flow.base;

/**
 * Base of the arguments a payment flow starts with.
 */
public abstract class FlowArgs {
}
