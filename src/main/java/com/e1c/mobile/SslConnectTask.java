/*
 * Runs one of two background jobs, chosen by mode, and returns null from both. Mode 0 opens a TCP
 * socket to the SimpleSSLSocket's host and port and layers a TLS socket over it using an
 * SSLContext set up with a CustomTrustManager. It then completes the handshake, checks the host
 * name with the default HTTPS verifier and stores both streams on the target. Any other mode
 * sleeps for a ReconnectingClient's retryDelay, lengthens it, and reconnects if the client is
 * still running.
 */
package com.e1c.mobile;

import android.os.AsyncTask;

import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public final class SslConnectTask extends AsyncTask {
    public final int mode;
    public final Object target;

    public SslConnectTask(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object doInBackground(final Object[] params) {
        switch (this.mode) {
            case 0: {
                // Opens the socket and performs the TLS handshake
                try {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // Null key managers and null randomness make SSLContext use its defaults; the
                    // TLS socket is created with autoClose true, so closing it also closes the TCP
                    // socket.
                    sslContext.init(null, new TrustManager[]{new CustomTrustManager(null, null, true, null)}, null);
                    ((SimpleSSLSocket)this.target).socket = ((SSLSocket)sslContext.getSocketFactory().createSocket(
                            new Socket((((SimpleSSLSocket)this.target)).host, (((SimpleSSLSocket)this.target)).port),
                            (((SimpleSSLSocket)this.target)).host, (((SimpleSSLSocket)this.target)).port, true));
                    ((SimpleSSLSocket)this.target).socket.startHandshake();
                    // The host name is checked after the handshake against the session; on
                    // mismatch the socket is closed and the exception reaches the catch below.
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(((SimpleSSLSocket)this.target).host,
                            ((SimpleSSLSocket)this.target).socket.getSession())) {
                        ((SimpleSSLSocket)this.target).socket.close();
                        throw new SSLPeerUnverifiedException("Host name does not match the certificate");
                    }
                    ((SimpleSSLSocket)this.target).outputStream = ((SimpleSSLSocket)this.target).socket.getOutputStream();
                    ((SimpleSSLSocket)this.target).inputStream = ((SimpleSSLSocket)this.target).socket.getInputStream();
                }
                catch (Exception e) {
                    // Failures are only printed, and the streams are left unassigned.
                    e.printStackTrace();
                }
                return null;
            }
            default:
                // Waits before reconnecting, backing off by one second up to four seconds
                try {
                    // An interrupted sleep skips the delay increase and goes straight to the
                    // reconnect check.
                    Thread.sleep(((ReconnectingClient)this.target).retryDelay);
                    ReconnectingClient client = (ReconnectingClient)this.target;
                    // The delay grows after each sleep: from 1000 ms the sleeps run 1000, 2000,
                    // 3000, 4000, then stay at 4000.
                    if (client.retryDelay < 4000L) {
                        client.retryDelay += 1000L;
                    }
                }
                catch (InterruptedException e) {
                }

                synchronized ((ReconnectingClient)this.target) {
                    // The running flag is read and connect called under the client's monitor, so
                    // no reconnect starts once running is seen false there.
                    if (((ReconnectingClient)this.target).running) {
                        ((ReconnectingClient)this.target).connect();
                    }
                    return null;
                }
        }
    }
}
