/*
 * Holds one TCP socket per instance. connect creates and opens it, the stream methods hand out its
 * streams, and disconnect shuts both directions down, closes it and clears the field. connect
 * reports failure by returning false rather than throwing.
 */
package app.device;

import com.e1c.mobile.ConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP transport behind the printer socket interface; stream and close failures are raised as
 * ConnectionException.
 */
public class SocketConnection implements com.e1c.mobile.SocketConnection
{
    public String host = null;
    public int port = 0;
    public Socket socket = null;

    public SocketConnection(String host, int port)
    {

        this.host = host;
        this.port = port;
    }

    @Override
    public boolean connect()
    {
        // InetSocketAddress resolves the host name here; an unresolved address makes
        // socket.connect throw an IOException, which is caught below.
        InetSocketAddress sockaddr = new InetSocketAddress(host, port);

        socket  = new Socket();
        // Connect timeout of 10 seconds; a slower attempt fails with SocketTimeoutException, and
        // connect returns false.
        int timeoutMs = 10000;

        try {
            socket.connect(sockaddr, timeoutMs);
            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Needs the socket created by connect.
     */
    @Override
    public OutputStream openOutputStream() throws ConnectionException {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConnectionException("Error during getting OutputStream", 3);
        }
    }

    @Override
    public InputStream openInputStream() throws ConnectionException {
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConnectionException("Error during getting InputStream", 3);
        }
    }

    @Override
    public void disconnect() throws ConnectionException {
        try {
            // Calling disconnect before connect, or again after a successful disconnect, does
            // nothing.
            if (socket == null)
                return;

            // If shutdown or close throws, the socket stays set and the error is raised as a
            // ConnectionException.
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
            } finally {
                // The finally block closes the socket even when a shutdown call throws; the error
                // is then converted below.
                socket.close();
            }

            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConnectionException("Closing connection error", 6);
        }
    }
}
