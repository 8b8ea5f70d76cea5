/*
 * Stand-in for the native engine's network and file-stream part: the natives of HTTPConnectionImpl
 * (the engine's HTTP request receives its status, headers, body and errors through them) and of
 * NativeFileInputStream / NativeFileOutputStream (streams over the engine's file handles). Not the
 * engine: the responses are kept per request pointer, the files are byte arrays kept per handle,
 * and every call is recorded through Engine.record.
 */
package engine;

import static engine.Engine.record;

import com.e1c.mobile.HTTPConnectionImpl;
import com.e1c.mobile.NativeFileInputStream;
import com.e1c.mobile.NativeFileOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworkEngine {
	/** What the engine received for one request. */
	public static final class Response {
		public int status;
		public final List<String> headers = new ArrayList<>();
		public final ByteArrayOutputStream body = new ByteArrayOutputStream();
		public String error;
		public int errorCode;
	}

	/** A file the engine opened: its bytes, the read position and the mark. */
	public static final class NativeFile {
		public byte[] data;
		public int position, mark;
		public boolean closed;
	}

	public static final Map<Long, Response> responses = new HashMap<>();
	public static final Map<Long, NativeFile> files = new HashMap<>();
	/** What NativeChooseClientCertificate answers: 0 sends no client certificate. */
	public static volatile int clientCertificate = 1;
	private static long lastHandle;

	public static synchronized Response response(long request) {
		Response response = responses.get(request);
		if(response == null)
			responses.put(request, response = new Response());
		return response;
	}

	/** Opens an engine file holding data and answers its handle. */
	public static synchronized long openFile(byte[] data) {
		NativeFile file = new NativeFile();
		file.data = data;
		files.put(++lastHandle, file);
		return lastHandle;
	}

	public static synchronized NativeFile file(long handle) {
		return files.get(handle);
	}

	public static synchronized void reset() {
		responses.clear();
		files.clear();
		clientCertificate = 1;
	}

	@Implements(HTTPConnectionImpl.class)
	public static class ShadowHTTPConnectionImpl {
		@Implementation protected static void NativeSetEffectiveAuth(long request, int scheme) { record("NativeSetEffectiveAuth", request, scheme); }

		@Implementation protected static int NativeChooseClientCertificate(long request, byte[][] issuers) {
			record("NativeChooseClientCertificate", request, issuers.length);
			return clientCertificate;
		}

		@Implementation protected static void NativeResultStatus(long request, int status) {
			record("NativeResultStatus", request, status);
			response(request).status = status;
		}

		@Implementation protected static void NativeAddResponseHeader(long request, String header) {
			record("NativeAddResponseHeader", request, header);
			synchronized(NetworkEngine.class) {
				response(request).headers.add(header);
			}
		}

		@Implementation protected static void NativeError(long request, String message, int code) {
			record("NativeError", request, message, code);
			Response response = response(request);
			response.error = message;
			response.errorCode = code;
		}

		@Implementation protected static boolean NativeWriteResult(long request, byte[] data, int length) {
			record("NativeWriteResult", request, length);
			synchronized(NetworkEngine.class) {
				response(request).body.write(data, 0, length);
			}
			return true;
		}

		@Implementation protected static void NativeCalcMD4(byte[] data, byte[] result) {
			record("NativeCalcMD4", data.length);
			System.arraycopy(md4(data), 0, result, 0, 16);
		}
	}

	@Implements(NativeFileInputStream.class)
	public static class ShadowNativeFileInputStream {
		@Implementation protected static int NativeAvailable(long handle) {
			NativeFile file = file(handle);
			return file.data.length - file.position;
		}

		@Implementation protected static void NativeClose(long handle) {
			record("NativeFileInputStream.NativeClose", handle);
			file(handle).closed = true;
		}

		@Implementation protected static void NativeMark(long handle, int readLimit) {
			record("NativeFileInputStream.NativeMark", handle, readLimit);
			NativeFile file = file(handle);
			file.mark = file.position;
		}

		@Implementation protected static int NativeRead(long handle, byte[] buffer, int bufferSize, int offset, int length) {
			NativeFile file = file(handle);
			int count = Math.min(length, file.data.length - file.position);
			if(count <= 0)
				return length == 0 ? 0 : -1;
			System.arraycopy(file.data, file.position, buffer, offset, count);
			file.position += count;
			return count;
		}

		@Implementation protected static int NativeReadByte(long handle) {
			NativeFile file = file(handle);
			return file.position < file.data.length ? file.data[file.position++] & 0xFF : -1;
		}

		@Implementation protected static int NativeReadFull(long handle, byte[] buffer) {
			return NativeRead(handle, buffer, buffer.length, 0, buffer.length);
		}

		@Implementation protected static void NativeReset(long handle) {
			record("NativeFileInputStream.NativeReset", handle);
			NativeFile file = file(handle);
			file.position = file.mark;
		}

		@Implementation protected static long NativeSkip(long handle, long count) {
			NativeFile file = file(handle);
			int skipped = (int)Math.max(0, Math.min(count, file.data.length - file.position));
			file.position += skipped;
			return skipped;
		}
	}

	@Implements(NativeFileOutputStream.class)
	public static class ShadowNativeFileOutputStream {
		@Implementation protected static void NativeClose(long handle) {
			record("NativeFileOutputStream.NativeClose", handle);
			file(handle).closed = true;
		}

		@Implementation protected static void NativeFlush(long handle) { record("NativeFileOutputStream.NativeFlush", handle); }

		@Implementation protected static long NativeGetFileSize(long handle) { return file(handle).data.length; }

		@Implementation protected static void NativeJump(long handle, long position) { file(handle).position = (int)position; }

		@Implementation protected static void NativeWrite(long handle, byte[] buffer, int bufferSize, int offset, int length) {
			NativeFile file = file(handle);
			int end = file.position + length;
			if(end > file.data.length)
				file.data = Arrays.copyOf(file.data, end);
			System.arraycopy(buffer, offset, file.data, file.position, length);
			file.position = end;
		}

		@Implementation protected static void NativeWriteByte(long handle, int value) {
			NativeWrite(handle, new byte[]{(byte)value}, 1, 0, 1);
		}
	}

	/** MD4 (RFC 1320), which the engine computes for NTLM. */
	public static byte[] md4(byte[] in) {
		int total = (in.length + 8) / 64 * 64 + 64;
		byte[] m = Arrays.copyOf(in, total);
		m[in.length] = (byte)0x80;
		for(int i = 0; i < 8; i++)
			m[total - 8 + i] = (byte)(((long)in.length * 8) >>> (8 * i));
		int[] h = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
		int[] x = new int[16];
		int[][] shifts = {{3, 7, 11, 19}, {3, 5, 9, 13}, {3, 9, 11, 15}};
		int[] order3 = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
		for(int off = 0; off < total; off += 64) {
			for(int i = 0; i < 16; i++)
				x[i] = (m[off + 4 * i] & 0xFF) | (m[off + 4 * i + 1] & 0xFF) << 8 | (m[off + 4 * i + 2] & 0xFF) << 16 | (m[off + 4 * i + 3] & 0xFF) << 24;
			int a = h[0], b = h[1], c = h[2], d = h[3];
			for(int i = 0; i < 48; i++) {
				int round = i / 16, step = i % 16, f, k;
				if(round == 0) {
					f = (b & c) | (~b & d);
					k = step;
				} else if(round == 1) {
					f = ((b & c) | (b & d) | (c & d)) + 0x5A827999;
					k = (step % 4) * 4 + step / 4;
				} else {
					f = (b ^ c ^ d) + 0x6ED9EBA1;
					k = order3[step];
				}
				int t = Integer.rotateLeft(a + f + x[k], shifts[round][step % 4]);
				a = d;
				d = c;
				c = b;
				b = t;
			}
			h[0] += a;
			h[1] += b;
			h[2] += c;
			h[3] += d;
		}
		byte[] out = new byte[16];
		for(int i = 0; i < 16; i++)
			out[i] = (byte)(h[i / 4] >>> (8 * (i % 4)));
		return out;
	}
}
