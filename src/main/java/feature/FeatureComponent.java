package feature;

import actions.ActionQueue;

/**
 * Dependency holder of a payment-sheet feature; DeeplinkDependencies takes its settings queue.
 */
public final class FeatureComponent {
    public final ActionQueue actionQueue;

    public FeatureComponent(ActionQueue actionQueue) {
        this.actionQueue = actionQueue;
    }
}
