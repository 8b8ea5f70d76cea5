package app.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP transport behind the Bluetooth socket interface; stream and close failures are raised as
 * BluetoothException.
 */
public class SocketConnection implements BluetoothDiscovery.BluetoothSocketHandle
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
    public boolean isConnected()
    {
        // Opens a new connection on every call and waits up to 10 seconds; an unresolved host or a
        // failed connect returns false.
        InetSocketAddress sockaddr = new InetSocketAddress(host, port);

        socket  = new Socket();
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
     * Needs the socket created by isConnected.
     */
    @Override
    public OutputStream getOutputStream() throws BluetoothException {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw new BluetoothException("Error during getting OutputStream", 3);
        }
    }

    @Override
    public InputStream getInputStream() throws BluetoothException {
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw new BluetoothException("Error during getting InputStream", 3);
        }
    }

    @Override
    public void disconnect() throws BluetoothException {
        try {
            // Repeated calls return early once the socket has been cleared.
            if (socket == null)
                return;

            // If shutdown or close throws, the socket stays set and the error is raised as a
            // BluetoothException.
            socket.shutdownInput();
            socket.shutdownOutput();

            socket.close();

            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BluetoothException("Closing connection error", 6);
        }
    }
}
