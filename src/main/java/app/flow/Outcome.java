package app.flow;

/**
 * Base of the outcomes a data flow reaches.
 */
public abstract class Outcome {
}
