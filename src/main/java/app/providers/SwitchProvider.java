/*
 * Supplies an instance picked by an integer kind: 0 yields null, 1 reads the instance field of a
 * DependencyHolder source, and any other kind reads a ComponentHolder's instance.
 */
package app.providers;

import components.ComponentHolder;
import components.DependencyHolder;

import inject.InstanceProvider;

public final class SwitchProvider implements InstanceProvider {
    public final int kind;
    public final Object source;

    public SwitchProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return ((DependencyHolder) this.source).instance;
            // Every kind other than 0 or 1 lands here, so a source of another type throws
            // ClassCastException.
            default:
                return ((ComponentHolder) this.source).instance;
        }
    }
}
