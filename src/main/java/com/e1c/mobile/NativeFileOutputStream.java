/*
 * An OutputStream that forwards every write, flush and close to a native stream identified by
 * nativeHandle. close runs the native close only while the handle is non-zero, then zeroes it, so
 * repeated closes are harmless. detachNative drops the link without closing.
 */
package com.e1c.mobile;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess") public class NativeFileOutputStream extends OutputStream
{
	public long nativeHandle;

	public static native void NativeClose(long handle);
	public static native void NativeFlush(long handle);
	public static native long NativeGetFileSize(long handle);
	public static native void NativeJump(long handle, long value);
	public static native void NativeWrite(long handle, byte[] buffer, int bufferSize, int offset, int length);
	public static native void NativeWriteByte(long handle, int value);

	@Keep
	public NativeFileOutputStream(long handle)
	{
		nativeHandle = handle;
	}

	@Keep
	public void detachNative()
	{
		nativeHandle = 0;
	}

	public void close() throws IOException
	{
		if (nativeHandle != 0)
		{
			NativeClose(nativeHandle);
			detachNative();
		}
	}

	public void flush() throws IOException
	{
		NativeFlush(nativeHandle);
	}

	public void write(byte[] buffer) throws IOException
	{
		// The whole array is written as offset 0 and length buffer.length, with the array length
		// passed as well.
		NativeWrite(nativeHandle, buffer, buffer.length, 0, buffer.length);
	}

	public void write(byte[] buffer, int offset, int length) throws IOException
	{
		NativeWrite(nativeHandle, buffer, buffer.length, offset, length);
	}

	public void write(int oneByte) throws IOException
	{
		NativeWriteByte(nativeHandle, oneByte);
	}
}
