package actions;

/**
 * Lock object a payment-flow class keeps for its own state changes.
 */
public final class ActionQueue {
}
