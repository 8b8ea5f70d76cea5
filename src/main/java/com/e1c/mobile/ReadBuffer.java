/*
 * Byte array plus a length that SocketIoThread reads as the request size and overwrites with the
 * result.
 */
package com.e1c.mobile;

public final class ReadBuffer {
    public int length;
    public byte[] buffer;

    public ReadBuffer(int length, byte[] buffer) {
        this.length = length;
        this.buffer = buffer;
    }
	public ReadBuffer() {}
}
