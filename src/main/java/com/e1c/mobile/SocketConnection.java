/*
 * Connection contract: connect, disconnect, and open input and output streams, failing with
 * ConnectionException.
 */
package com.e1c.mobile;

import java.io.InputStream;
import java.io.OutputStream;

public interface SocketConnection {
    boolean connect();
    void disconnect() throws ConnectionException;
    InputStream openInputStream() throws ConnectionException;
    OutputStream openOutputStream() throws ConnectionException;
}
