package components;

/**
 * Holds a component instance.
 */
public final class ComponentHolder {
    public final Object instance;

    public ComponentHolder(Object instance) {
        this.instance = instance;
    }
}
