/*
 * Immutable pairing of a name with a boolean; the two constructors differ only in argument order.
 */
package app.core;

public final class NamedFlag {
    public final boolean flag;
    public final String name;

    public NamedFlag(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public NamedFlag(boolean flag, String name) {
        this.flag = flag;
        this.name = name;
    }
}
