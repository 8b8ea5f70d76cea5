/*
 * Single-method callback that receives one untyped value and returns nothing.
 */
package app.callbacks2;

public interface Consumer2 {
    void accept(Object value);
}
