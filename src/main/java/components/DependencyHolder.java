/*
 * Keeps one dependency object in a final field that only the constructor sets.
 */
package components;

/**
 * Holds a dependency instance.
 */
public final class DependencyHolder {
    public final Object instance;

    public DependencyHolder(Object instance) {
        this.instance = instance;
    }
}
