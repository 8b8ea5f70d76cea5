/*
 * Stores a mutable token string, and setToken writes it under this object's lock.
 */
package billing;

public final class TokenHolder {

    public String token;

    public final void setToken(final String token) {
        synchronized(this) {
            this.token = token;
        }
    }
}
