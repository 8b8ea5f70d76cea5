/*
 * Marker unchecked exception with no fields; ErrorMapper checks for it by type.
 */
package app.errors;

public final class InvalidStateException extends IllegalStateException {}
