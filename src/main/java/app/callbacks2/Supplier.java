/*
 * Single-method callback that produces one untyped value when asked, taking no arguments.
 */
package app.callbacks2;

public interface Supplier {
    Object get();
}
