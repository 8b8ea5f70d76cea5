/*
 * Checked exception holding an integer status code set at construction.
 */
package app.errors3;

public final class StatusException extends Exception {
    public final int code;

    public StatusException(int status) {
        this.code = status;
    }
}
