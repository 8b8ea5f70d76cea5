/*
 * An InputStream whose every operation is forwarded to a native stream identified by nativeHandle.
 * close calls the native close once and then zeroes the handle, so later closes do nothing.
 * detachNative drops the link without closing, and the native side can call it.
 */
package com.e1c.mobile;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("WeakerAccess") public class NativeFileInputStream extends InputStream
{
	public long nativeHandle;

	public static native int NativeAvailable(long handle) throws IOException;
	public static native void NativeClose(long handle);
	public static native void NativeMark(long handle, int readLimit);
	public static native int NativeRead(long handle, byte[] buffer, int bufferSize, int offset, int length) throws IOException;
	public static native int NativeReadByte(long handle) throws IOException;
	public static native int NativeReadFull(long handle, byte[] buffer) throws IOException;
	public static native void NativeReset(long handle) throws IOException;
	public static native long NativeSkip(long handle, long count) throws IOException;

	@Keep
	public NativeFileInputStream(long handle)
	{
		nativeHandle = handle;
	}

	@Keep
	public void detachNative()
	{
		nativeHandle = 0;
	}

	public int available() throws IOException
	{
		return NativeAvailable(nativeHandle);
	}

	public void close()
	{
		if (nativeHandle != 0)
		{
			NativeClose(nativeHandle);
			detachNative();
		}
	}

	public void mark(int readLimit)
	{
		NativeMark(nativeHandle, readLimit);
	}

	/**
	 * Always true; mark and reset are kept by the native side.
	 */
	public boolean markSupported()
	{
		return true;
	}

	public int read() throws IOException
	{
		return NativeReadByte(nativeHandle);
	}

	/**
	 * Fills the whole array through its own native call, not through the offset form below.
	 */
	public int read(@NonNull byte[] buffer) throws IOException
	{
		return NativeReadFull(nativeHandle, buffer);
	}

	public int read(@NonNull byte[] buffer, int offset, int length) throws IOException
	{
		return NativeRead(nativeHandle, buffer, buffer.length, offset, length);
	}

	public synchronized void reset() throws IOException
	{
		NativeReset(nativeHandle);
	}

	public long skip(long count) throws IOException
	{
		return NativeSkip(nativeHandle, count);
	}
}
