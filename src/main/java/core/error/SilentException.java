/*
 * Exception with one shared INSTANCE; each use of INSTANCE gives that same object.
 */
package core.error;

public final class SilentException extends Exception {

    public static final SilentException INSTANCE = new SilentException();

}
