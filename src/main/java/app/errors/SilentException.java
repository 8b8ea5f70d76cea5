/*
 * Checked exception with no message, shared through the single INSTANCE field.
 */
package app.errors;

public final class SilentException extends Exception {

    public static final SilentException INSTANCE = new SilentException();
}
