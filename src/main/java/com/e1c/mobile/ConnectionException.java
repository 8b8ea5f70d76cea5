/*
 * Checked exception that pairs a message with a numeric errorCode.
 */
package com.e1c.mobile;

public final class ConnectionException extends Exception {
    public final int errorCode;

    public ConnectionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
