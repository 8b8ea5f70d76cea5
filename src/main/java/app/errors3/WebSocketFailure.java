/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package app.errors3;

public final class WebSocketFailure extends RuntimeException {
}
