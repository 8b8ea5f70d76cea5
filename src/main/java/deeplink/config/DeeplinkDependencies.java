/*
 * Holds two feature components and a direct reference to the first one's action queue.
 */
package deeplink.config;

import actions.ActionQueue;

import feature.FeatureComponent;

public final class DeeplinkDependencies {
    public final FeatureComponent primary;
    public final FeatureComponent secondary;
    public final ActionQueue settings;

    public DeeplinkDependencies(FeatureComponent primaryComponent, FeatureComponent secondaryComponent) {
        this.primary = primaryComponent;
        secondary = secondaryComponent;
        // Read once at construction, so a null primaryComponent throws NullPointerException here.
        settings = primaryComponent.actionQueue;
    }
}
