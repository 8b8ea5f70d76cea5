/*
 * Declares one accessor, error(), returning a Throwable that implementers supply.
 */
package app.sentinels;

public interface ErrorSource {
    Throwable error();
}
