package app.flow;

/**
 * Base of the steps a data flow is given.
 */
public abstract class Step {
}
