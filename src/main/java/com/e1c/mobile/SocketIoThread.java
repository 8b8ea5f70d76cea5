/*
 * Runs one blocking operation of a SimpleSSLSocket, chosen by mode. Mode 0 closes the output
 * stream, input stream and socket, nulling each. Mode 1 reads into the shared transfer buffer, and
 * any other mode writes transfer.length bytes from it. Read and write hold the transfer monitor
 * and notify it when done, so a thread waiting on transfer sees the new length.
 */
package com.e1c.mobile;

import java.io.IOException;

public final class SocketIoThread extends Thread {
	public final int mode;
	public final SimpleSSLSocket socket;

	public SocketIoThread(SimpleSSLSocket simpleSSLSocket, int mode) {
	   super();
	   this.mode = mode;
	   socket = simpleSSLSocket;
	}

	// Reads into the shared buffer; the read count, or -1 on failure, is left in its length
	private void readChunk() {
		super.run();
		synchronized (socket.transfer) {

			ReadBuffer transfer = socket.transfer;
			// On entry length is the maximum to read; setting -1 first means an IOException leaves
			// -1, while a read stores its count, itself -1 at end of stream.
			int len = transfer.length;
			transfer.length = -1;
			try {
				len = socket.inputStream.read(transfer.buffer, 0, len);
				transfer.length = len;
			} catch (IOException ignored) {
			}
			socket.transfer.notify();
		}
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				super.run();
				if (socket.outputStream != null) {
					try {
						// A failed close is ignored and the field is still nulled, so the
						// remaining closes run.
						socket.outputStream.close();
					} catch (IOException ignored) {
					}
					socket.outputStream = null;
				}

				if (socket.inputStream != null) {
					try {
						socket.inputStream.close();
					} catch (IOException ignored) {
					}
					socket.inputStream = null;
				}

				if (socket.socket != null) {
					try {
						socket.socket.close();
					} catch (IOException ignored) {
					}
					socket.socket = null;
				}

				return;
			}
			case 1: {
				readChunk();
				break;
			}
			default: {
				super.run();
				synchronized (socket.transfer) {
					try {
						socket.outputStream
								.write(socket.transfer.buffer, 0, socket.transfer.length);
					} catch (IOException ignored) {
						// A failed write reports -1 in length; on success length keeps the count
						// that was written.
						socket.transfer.length = -1;
					}
					socket.transfer.notify();
					return;
				}
			}
		}
	}
}
