/*
 * Wraps a blocking TLS client connection behind a synchronous read and send API. Connect runs
 * ConnectTask through an AsyncTask and blocks on get() until the socket and streams are either set
 * or cleared. ReadBytes and SendBytes each pass a buffer and count to a new worker thread through
 * the shared transfer object, then wait on it until the worker clears transfer.data and leaves a
 * byte count or -1. CloseThread closes and nulls the streams and socket, which isReadable and
 * isWritable then report, so reads and sends return -1 at once before a successful Connect.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.annotation.Keep;

import app.device.net.ServerTrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SimpleSSLSocket
{
	public String host;
	public int port;
	public SSLSocket sslsocket;
	public OutputStream output;
	public InputStream input;

	/**
	 * Hand-off slot between caller and worker: count carries the requested length in and the
	 * result out, and data stays non-null while a transfer is pending.
	 */
	public class Transfer
	{
		public int count;
		public byte data[];
	};

	public final Transfer transfer = new Transfer();

	public class ReadThread extends Thread
	{
		public void run()
		{
			super.run();

			synchronized (transfer)
			{
				// The worker gets the lock only after the caller's wait() releases it, so count
				// and data are already filled in; count is preset to -1 so a failed read reports
				// -1.
				int len = transfer.count;

				transfer.count = -1;

				try
				{
					// A read at end of stream also returns -1, which passes to the caller
					// unchanged.
					transfer.count = input.read(transfer.data, 0, len);
				}
				catch (IOException e)
				{
				}

				// Notify a caller the transfer is done

				transfer.data = null;
				transfer.notify();
			}
		}
	}

	public class WriteThread extends Thread
	{
		public void run()
		{
			super.run();

			synchronized (transfer)
			{
				try
				{
					output.write(transfer.data, 0, transfer.count);
				}
				catch (IOException e)
				{
					// On success count keeps the requested length, so SendBytes returns the _count
					// it was given.
					transfer.count = -1;
				}

				// Notify a caller the transfer is done

				transfer.data = null;
				transfer.notify();
			}
		}
	}

	@SuppressLint("StaticFieldLeak")

	public class ConnectTask extends AsyncTask<Void, Void, Object>
	{
		public Object doInBackground(Void... params)
		{
			Socket socket = null;

			try
			{
				// Initialize the trusted manager and create socket factory

				final SSLContext sc = SSLContext.getInstance("SSL");

				sc.init(null, new TrustManager[] { new ServerTrustManager(null, null, true, null) }, null);

				final SSLSocketFactory factory = sc.getSocketFactory();

				// A plain TCP socket is connected first and then wrapped with autoClose true, so
				// closing sslsocket also closes this socket.
				socket = new Socket(host, port);

				sslsocket = (SSLSocket) factory.createSocket(socket, host, port, true);

				// Start handshake and create streams

				sslsocket.startHandshake();

				// The handshake alone does not check the host name; a mismatch closes the socket
				// and falls into the catch like any other failure, leaving both streams null.
				if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsocket.getSession()))
				{
					sslsocket.close();
					sslsocket = null;
					throw new SSLPeerUnverifiedException("Host name does not match the certificate: " + host);
				}

				output = sslsocket.getOutputStream();
				input = sslsocket.getInputStream();
			}
			catch (final Exception e)
			{
				e.printStackTrace();

				// Closes whatever was opened, as Disconnect does, but at once.
				new CloseThread().run();

				if (socket != null)
				{
					try
					{
						socket.close();
					}
					catch (IOException ce)
					{
					}
				}
			}

			return null;
		}
	}

	public class CloseThread extends Thread
	{
		public void run()
		{
			super.run();

			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException e)
				{
				}

				output = null;
			}

			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
				}

				input = null;
			}

			if (sslsocket != null)
			{
				try
				{
					sslsocket.close();
				}
				catch (IOException e)
				{
				}

				sslsocket = null;
			}
		}
	}

	@Keep public SimpleSSLSocket()
	{
	}

	@Keep public boolean Connect(String _host, int _port)
	{
		host = _host;
		port = _port;

		try
		{
			ConnectTask task = new ConnectTask();

			task.execute();
			task.get();

			// ConnectTask returns null whether or not it succeeds, so success is judged by both
			// streams having been set.
			return output != null && input != null;
		}
		catch(Exception e)
		{
		}

		return false;
	}

	@Keep public void Disconnect()
	{
		// Closing runs on a new thread and is not waited for, so the streams may still be non-null
		// for a moment after this returns.
		new CloseThread().start();
	}

	@Keep public int ReadBytes(byte[] _buffer, int _count)
	{
		if (!isReadable())
			return -1;

		synchronized (transfer)
		{
			transfer.count = _count;
			transfer.data = _buffer;

			// The new thread blocks on transfer until awaitTransfer's wait() releases the lock.
			new ReadThread().start();

			// Wait until the read thread is done
			return awaitTransfer();
		}
	}

	@Keep public int SendBytes(byte[] _buffer, int _count)
	{
		if (!isWritable())
			return -1;

		synchronized (transfer)
		{
			transfer.count = _count;
			// The write uses a copy, so the caller may change _buffer afterwards; data must be
			// non-null here for awaitTransfer to wait at all.
			transfer.data = _buffer.clone();

			new WriteThread().start();

			// Wait until the write thread is done
			return awaitTransfer();
		}
	}

	/** Waits, holding transfer, until the thread started clears transfer.data; an interrupt is kept for later. */
	public int awaitTransfer()
	{
		boolean interrupted = false;

		while (transfer.data != null)
		{
			try
			{
				transfer.wait();
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
		}

		if (interrupted)
			Thread.currentThread().interrupt();

		return transfer.count;
	}

	@Keep public boolean isReadable()
	{
		return input != null;
	}

	@Keep public boolean isWritable()
	{
		return output != null;
	}
}
