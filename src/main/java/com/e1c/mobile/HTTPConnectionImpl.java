/*
 * Runs one HTTP or HTTPS request for a native caller, identified by nativePtr, using
 * HttpURLConnection. The native side first creates the object and then sets the timeout, headers,
 * redirects, authentication and body through the @Keep methods. It then calls sendRequest, which
 * applies the settings, adds an Authorization header, installs a cached TLS configuration and
 * writes the body. A 401, 301 or 302 response makes it reopen the connection and resend. The
 * status, headers and body go back through the Native callbacks, and caught exceptions become one
 * NativeError call. The NTLM code parses the server's challenge and builds the client messages
 * with little-endian readers and writers.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.Keep;

import app.device.BooleanCallback;
import app.device.net.ClientKeyManager;
import app.device.net.ServerTrustManager;
import app.support.text.TextBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HTTPConnectionImpl
{
	/**
	 * Holds the AV-pair values of an NTLM challenge, indexed by AV id; ChallengeMessage never
	 * writes slot 0 because id 0 ends the list.
	 */
	public static class TargetInfo
	{
		/**
		 * Each slot holds a String for ids 1-5 and 9, an Integer for 6, a Long for 7 and a byte[]
		 * for 8 and 10. A slot stays null when the server did not send that id.
		 */
		public final Object values[] = new Object[11];
		public String getString(int index)
		{
			// Returns null for an absent id and throws ClassCastException if the slot holds a
			// non-String value.
			return (String)values[index];
		}
	}

	/**
	 * Every read into transferBuffer, whether upload, download or drain, happens while holding
	 * this lock, because the buffer is shared by all instances and threads.
	 */
	public static final Object bufferLock = new Object();
	/**
	 * One 10000-byte buffer shared by every request; each loop that uses it runs only inside
	 * synchronized(bufferLock).
	 */
	public static final byte[] transferBuffer = new byte[10000];
	/**
	 * Accepts every host name; getSslConfig installs it only when server certificate verification
	 * ends up turned off.
	 */
	public static final HostnameVerifier allowAllHostnames = new HostnameVerifier() {
		@SuppressLint("BadHostnameVerifier")
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	};

	/**
	 * Parses a server's NTLM type-2 message from its raw bytes. Fields are read strictly in order
	 * from one stream, and an IOException is thrown on a wrong signature, on a message type other
	 * than 2, or when the data ends early.
	 */
	public static class ChallengeMessage
	{
		public TargetInfo targetInfo = new TargetInfo();
		/**
		 * The 8-byte server nonce, later fed into both HMACs in createNtlmResponse.
		 */
		public long serverChallenge;

		public ChallengeMessage(byte[] data) throws IOException
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			long signature = readUInt64(stream);
			if(signature != 0x005053534D4C544EL)         //NTLMSSP\0
				throw new IOException();

			int messageType = readUInt32(stream);
			if(messageType != 2)
				throw new IOException();

			// Each variable-length field is described by a 2-byte length, a 2-byte maximum length
			// and a 4-byte offset from the start of the message.
			int targetNameSize = readUIntU16(stream);
			readUIntU16(stream); //Skip MaxLen.
			int targetNameOffset = readUInt32(stream);
			if(targetNameSize > 0)
			{
				String targetName = new String(data, targetNameOffset, targetNameSize, StandardCharsets.UTF_16LE);
			}
			int negotiateFlags = readUInt32(stream);
			serverChallenge = readUInt64(stream);
			long reserved = readUInt64(stream); //Reserved.

			int targetInfoSize = 0;
			int targetInfoMaxLen = 0;
			int targetInfoOffset = 0;
			// The target-info descriptor and the 8-byte version exist only when their flag bits
			// are set, so reading must follow the flags to keep the stream aligned for the fields
			// after them.
			if((negotiateFlags & 0x00800000) != 0)
			{
				targetInfoSize = readUIntU16(stream);
				targetInfoMaxLen = readUIntU16(stream);
				targetInfoOffset = readUInt32(stream);
			}

			if((negotiateFlags & 0x02000000) != 0)
			{
				long version = readUInt64(stream);
			}

			if((negotiateFlags & 0x00800000) != 0)
			{
				// Parse the AV pairs of the target info block.
				InputStream targetInfoStream = new ByteArrayInputStream(data, targetInfoOffset, data.length - targetInfoOffset);
				// Stops at AV id 0. If a block lacks that terminator, readUIntU16 throws
				// IOException when the data runs out; a repeated id overwrites the earlier value.
				while(true)
				{
					int avId = readUIntU16(targetInfoStream);
					if(avId == 0)
						break;
					byte[] avValue = new byte[readUIntU16(targetInfoStream)];
					targetInfoStream.read(avValue);
					switch(avId)
					{
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 9:
						targetInfo.values[avId] = new String(avValue, StandardCharsets.UTF_16LE);
						break;
					// Numeric AV values are little-endian, so id 6 yields an Integer from 4 bytes
					// and id 7 a Long from 8 bytes.
					case 6:
					{
						ByteBuffer buffer = ByteBuffer.wrap(avValue);
						buffer.order(ByteOrder.LITTLE_ENDIAN);
						targetInfo.values[avId] = buffer.getInt();
						break;
					}
					case 7:
					{
						ByteBuffer buffer = ByteBuffer.wrap(avValue);
						buffer.order(ByteOrder.LITTLE_ENDIAN);
						targetInfo.values[avId] = buffer.getLong();
						break;
					}
					case 8:
					case 10:
						targetInfo.values[avId] = avValue;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Little-endian: the low 32 bits come first. For example, bytes 01 00 00 00 02 00 00 00 give
	 * 0x0000000200000001; the masks stop sign extension of the low half.
	 */
	public static long readUInt64(InputStream stream) throws IOException
	{
		long lo = readUInt32(stream) & 0xFFFFFFFFL;
		long hi = readUInt32(stream) & 0xFFFFFFFFL;
		return (hi << 32L) | lo;
	}

	/**
	 * Returns a signed int, so values of 2^31 or more come back negative; readUInt64 masks them
	 * before combining.
	 */
	private static int readUInt32(InputStream stream) throws IOException
	{
		int lo = readUIntU16(stream);
		int hi = readUIntU16(stream);
		return (hi << 16) | lo;
	}

	/**
	 * Reads two bytes, low byte first, so 0x34 then 0x12 gives 0x1234; an end of stream on either
	 * byte throws IOException.
	 */
	public static int readUIntU16(InputStream stream) throws IOException
	{
		int lo = stream.read();
		int hi = stream.read();
		if(lo == -1 || hi == -1)
			throw new IOException();
		return (hi << 8) | lo;
	}

	/**
	 * Writes the low 16 bits and then the high 16 bits, low byte first each time; 0x88207 becomes
	 * 07 82 08 00. The & 0xFF undoes the sign extension of the short shift.
	 */
	public static void writeUInt32(OutputStream stream, int val) throws IOException
	{
		short s16 = (short)(val & 0xFFFF);
		stream.write(s16 & 0xFF);
		stream.write(s16 >> 8 & 0xFF);
		val >>= 16;
		s16 = (short)(val & 0xFFFF);
		stream.write(s16 & 0xFF);
		stream.write(s16 >> 8 & 0xFF);
	}

	/**
	 * Concatenates values in order, little-endian and by boxed type: byte[] as is, Short as 2
	 * bytes, Integer as 4, Long as 8, and String as UTF-16LE with no length or terminator. Integer
	 * literals in calls therefore take 4 bytes each, and any other type throws RuntimeException.
	 */
	public static byte[] packValues(Object... values)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try
		{
			for(Object val1 : values)
			{
				if(val1 instanceof byte[])
				{
					stream.write((byte[])val1);
				}
				else if(val1 instanceof Short)
				{
					short max16 = (short)val1;
					stream.write(max16 & 0xFF);
					stream.write(max16 >> 8 & 0xFF);
				}
				else if(val1 instanceof Integer)
				{
					int max32 = (int)val1;
					writeUInt32(stream, max32);
				}
				else if(val1 instanceof Long)
				{
					long max64 = (long)val1;
					writeUInt32(stream, (int)(max64 & 0xFFFFFFFFL));
					writeUInt32(stream, (int) ((max64 >> 32) & 0xFFFFFFFFL));
				}
				else if(val1 instanceof String)
				{
					String text = (String)val1;
					stream.write(text.getBytes(StandardCharsets.UTF_16LE));
				}
				else
					throw new RuntimeException();
			}
			stream.close();
		}
		catch(IOException ignored)
		{
		}
		return stream.toByteArray();
	}

	/**
	 * The chosen scheme as a bit mask: 0 means none, 1 means Basic, bits 4|128 mean Negotiate and
	 * bits 8|64 mean NTLM; addAuthHeader treats any bit in 0xCC as NTLM-style.
	 */
	public int authScheme;
	public String username;
	public String password;
	public String requestMethod;
	public HttpURLConnection connection;

	/**
	 * Stores alternating name and value entries; addRequestHeader adds both at once so the pairs
	 * stay aligned for applyRequestSettings.
	 */
	public final List<String> requestHeaders = new ArrayList<>(10);
	/**
	 * reopen calls reset() on this stream to replay the body, so it must support returning to its
	 * start.
	 */
	public InputStream requestBody;
	/**
	 * 0 disables redirect handling, a positive value is counted down by handleRedirect, and a
	 * negative value never reaches 0.
	 */
	public int maxRedirects;
	public int timeoutMs;
	/**
	 * The schemes the caller permits; handleUnauthorized picks authScheme from these bits when
	 * none was set.
	 */
	public int allowedAuthMask;
	/**
	 * Opaque handle passed back unchanged in every Native callback for this request.
	 */
	public final long nativePtr;

	@Keep
	public static HTTPConnectionImpl create(long nativePtr, String url, String requestMethod)
	{
		return new HTTPConnectionImpl(nativePtr, url, requestMethod);
	}

	/**
	 * An invalid URL or a failed open is reported through NativeError, which leaves connection
	 * null; sendRequest and the setters then do nothing.
	 */
	public HTTPConnectionImpl(long nativePtr, String url, String requestMethod)
	{
		boolean logEnabled = Utils.logEnabled;
		this.nativePtr = nativePtr;
		try
		{
			this.requestMethod = requestMethod;
			openConnection2(url);
		}
		catch(Exception e)
		{
			reportError(e);
		}
	}

	/**
	 * Caching and automatic redirects start off; reopen also goes through here, so each new
	 * connection starts with these defaults again.
	 */
	public void openConnection2(String url) throws IOException
	{
		URL http_url = new URL(url);
		connection = (HttpURLConnection)http_url.openConnection();
		connection.setDefaultUseCaches(false);
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(false);
		connection.setDoInput(true);
	}

	/**
	 * Nulling the field makes a repeated call a no-op.
	 */
	public final void disconnect()
	{
		if(connection != null)
		{
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * Must run on every fresh connection before it connects, because reopen builds a new
	 * connection that carries none of the old settings. A timeout of 0 or less becomes 1,000,000
	 * ms, about 16.7 minutes.
	 */
	public final void applyRequestSettings() throws ProtocolException
	{
		connection.setRequestMethod(requestMethod);
		connection.setConnectTimeout(timeoutMs > 0? timeoutMs : 1000000);
		connection.setReadTimeout(timeoutMs > 0? timeoutMs : 1000000);

		if(requestHeaders.size() > 0)
		{
			for(int i = 0; i < requestHeaders.size(); i += 2)
			{
				connection.addRequestProperty(requestHeaders.get(i), requestHeaders.get(i + 1));
			}
		}
	}

	@Keep
	public void setTimeout(int milliseconds)
	{
		timeoutMs = milliseconds;
	}

	@Keep
	public void addRequestHeader(String name, String value)
	{
		requestHeaders.add(name);
		requestHeaders.add(value);
	}

	/**
	 * Ignored when the constructor failed to open the connection.
	 */
	@Keep
	public void setRedirectsNum(int num)
	{
		if(connection != null)
		{
			connection.setInstanceFollowRedirects(num != 0);
			maxRedirects = num;
		}
	}

	@Keep
	public void setAuth(int auth_schemes, int auth_scheme, String username, String password)
	{
		this.allowedAuthMask = auth_schemes;
		this.authScheme = auth_scheme;
		this.username = username;
		this.password = password;
	}

	/**
	 * result[0] carries the state across 401 round trips. It is null before the first NTLM
	 * message, a ChallengeMessage once handleUnauthorized has parsed the server challenge, or this
	 * object as a marker for Basic.
	 */
	public final void addAuthHeader(Object[] result)
	{
		if(username == null || username.isEmpty())
			return;
		if(authScheme == 0)
			return;
		String password = this.password;
		if(password == null)
			password = "";
		if(authScheme == 1) //Basic
		{
			// For example, user "user" with password "pass" gives "Basic dXNlcjpwYXNz"; getBytes()
			// uses the platform default charset.
			String loginpass = username + ':' + password;
			connection.addRequestProperty("Authorization", TextBuilder.newBuilderWith("Basic ").append(Base64.encodeToString(loginpass.getBytes(), Base64.NO_WRAP)).toString());
		}
		else if((authScheme & 0xCC) != 0)
		{
			String scheme;
			// Only the header word depends on these bits; the token is an NTLM message in both
			// cases.
			if((authScheme & 0x84) != 0)
				scheme = "Negotiate";
			else
				scheme = "NTLM";
			// On the first leg this packs signature, type 1 and flags 0x88207 as 4 bytes, plus two
			// zero 8-byte fields, for 32 bytes in total.
			try
			{
				byte[] message;
				if(result[0] == null)
				{
					//Simple type-1 ntlm message.
					message = packValues(0x005053534D4C544EL, 1, 0x88207, 0L, 0L);
				}
				else
				{
					message = createNtlmResponse((ChallengeMessage)result[0]);
				}
				String response = Base64.encodeToString(message, Base64.NO_WRAP);
				connection.addRequestProperty("Authorization", scheme + ' ' + response);
			}
			catch(Exception e)
			{
				// Checked failures are wrapped so that the catch in sendRequest can report them
				// through reportError.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Bodies under 1024 bytes keep the connection's default buffering; larger ones stream with a
	 * fixed Content-Length. This must run before the connection connects.
	 */
	public final void setContentLength(long length)
	{
		if(length >= 1024)
			connection.setFixedLengthStreamingMode(length);
	}

	/**
	 * Builds an NTLMv2 type-3 message. The key is HMAC-MD5 keyed by the MD4 of the UTF-16LE
	 * password, over the upper-cased user name plus the domain. Both the NT proof and the LMv2
	 * response are HMACs of the server challenge with that key.
	 */
	public final byte[] createNtlmResponse(ChallengeMessage message) throws IOException, NoSuchAlgorithmException, InvalidKeyException
	{
		byte[] clientChallenge = new byte[8];
		new SecureRandom().nextBytes(clientChallenge);

		String domainName = message.targetInfo.getString(2);
		String userNameFull = username;
		String userName;
		int slashpos = userNameFull.indexOf('\\');
		if(slashpos != -1)
		{
			domainName = userNameFull.substring(0, slashpos).toUpperCase();
			userName = userNameFull.substring(slashpos + 1);
		}
		else
		{
			slashpos = userNameFull.lastIndexOf('@');
			if(slashpos != -1)
			{
				domainName = userNameFull.substring(slashpos + 1).toUpperCase();
				userName = userNameFull.substring(0, slashpos);
			}
			else
			{
				userName = userNameFull;
			}
		}

		byte[] passhash = new byte[16];
		// A null password hashes as empty; the native call fills the 16-byte passhash.
		NativeCalcMD4((password == null ? "" : password).getBytes(StandardCharsets.UTF_16LE), passhash);

		Mac mac = Mac.getInstance("HmacMD5");

		mac.init(new SecretKeySpec(passhash, mac.getAlgorithm()));
		byte[] ntowfv2 = mac.doFinal((userName.toUpperCase() + domainName).getBytes(StandardCharsets.UTF_16LE));

		// From here on, every doFinal uses the derived NTLMv2 key, because doFinal and reset keep
		// the key and clear only the data.
		mac.init(new SecretKeySpec(ntowfv2, mac.getAlgorithm()));
		// Adds 11644473600 seconds, in milliseconds, to the current time and multiplies by 10000
		// to turn milliseconds into 100-ns units. A clock reading of 0 ms gives
		// 116444736000000000.
		long timestamp = System.currentTimeMillis() + 11644473600L*1000L;
		timestamp *= 10000L;

		// Re-encodes only ids 1-5 and 7 from the challenge. Id 7 defaults to 0, so it is always
		// written; the null slots are skipped below.
		Object[] target_list = {null, message.targetInfo.getString(1), message.targetInfo.getString(2), message.targetInfo.getString(3),
			message.targetInfo.getString(4), message.targetInfo.getString(5), null,
			message.targetInfo.values[7] == null ? (long)0 : (long)message.targetInfo.values[7], null, null, null};
		ByteArrayOutputStream targetListStream = new ByteArrayOutputStream();
		for(int i = 0; i < target_list.length; i++)
		{
			// Each pair is a 2-byte id, a 2-byte length and then the value; id 2 holding "DOM" is
			// written as 02 00 06 00 followed by 6 bytes.
			if(target_list[i] != null)
			{
				targetListStream.write(i & 0xFF);
				targetListStream.write(i >> 8 & 0xFF);
				switch(i)
				{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 9:
					byte[] string_data = ((String)target_list[i]).getBytes(StandardCharsets.UTF_16LE);
					int nbytes = string_data.length;
					targetListStream.write(nbytes & 0xFF);
					targetListStream.write(nbytes >> 8 & 0xFF);
					targetListStream.write(string_data);
					break;
				case 6:
					targetListStream.write(4);
					targetListStream.write(0);
					writeUInt32(targetListStream, (int)target_list[i]);
					break;
				case 7:
					targetListStream.write(8);
					targetListStream.write(0);
					long timestamp_mask = (long)target_list[i];
					writeUInt32(targetListStream, (int)(timestamp_mask & 0xFFFFFFFFL));
					writeUInt32(targetListStream, (int)((timestamp_mask >> 32) & 0xFFFFFFFFL));
					break;
				case 8:
				case 10:
					int nbytes1 = ((byte[])target_list[i]).length;
					targetListStream.write(nbytes1 & 0xFF);
					targetListStream.write(nbytes1 >> 8 & 0xFF);
					targetListStream.write((byte[])target_list[i]);
					break;
				}
			}
		}
		// Four zero bytes form the terminating pair: id 0 with length 0.
		writeUInt32(targetListStream, 0);
		byte[] raw_target_list = targetListStream.toByteArray();

		// Blob layout: 01 01 00 00, 4 zero bytes, the 8-byte timestamp, the 8-byte client
		// challenge, 4 zero bytes, the target list and 4 zero bytes.
		byte[] ntltmv2_blob = packValues(0x0101, 0, timestamp, clientChallenge, 0, raw_target_list, 0);
		// The NT proof is the 16-byte HMAC of the server challenge followed by the blob, with the
		// blob appended after it.
		byte[] ntlmv2_proof = packValues(mac.doFinal(packValues(message.serverChallenge, ntltmv2_blob)), ntltmv2_blob);

		mac.reset();
		// The LMv2 response is the 16-byte HMAC of server and client challenges plus the 8-byte
		// client challenge, so it is 24 bytes long.
		byte[] lmv2 = packValues(mac.doFinal(packValues(message.serverChallenge, clientChallenge)), clientChallenge);

		byte[] encUserName = userName.getBytes(StandardCharsets.UTF_16LE);
		byte[] encWorkstationName = "WORKSTATION".getBytes(StandardCharsets.UTF_16LE);
		byte[] encDomainName = domainName.getBytes(StandardCharsets.UTF_16LE);

		// The header takes 64 bytes: signature 8, type 4, five 8-byte length/offset descriptors,
		// an 8-byte session key and 4 flag bytes. The payloads follow in the listed order, so with
		// a 24-byte LMv2 the NT proof starts at offset 88.
		return packValues(0x005053534D4C544EL, 3,
			(short)lmv2.length, (short)lmv2.length, 0x40,
			(short)ntlmv2_proof.length, (short)ntlmv2_proof.length, 64 + lmv2.length,
			(short)encDomainName.length, (short)encDomainName.length, 64 + lmv2.length + ntlmv2_proof.length,
			(short)encUserName.length, (short)encUserName.length, 64 + lmv2.length + ntlmv2_proof.length + encDomainName.length,
			(short)encWorkstationName.length, (short)encWorkstationName.length, 64 + lmv2.length + ntlmv2_proof.length + encDomainName.length + encUserName.length,
			0L, //empty session key
			0x88205, //negotiateFlags
			lmv2, ntlmv2_proof, encDomainName, encUserName, encWorkstationName);
	}

	/**
	 * Callbacks into native code; every one that takes a pointer receives this request's
	 * nativePtr.
	 */
	public static native void NativeSetEffectiveAuth(long nativeRequestPtr, int eff_auth);
	public static native int NativeChooseClientCertificate(long nativeRequestPtr, byte[][] issuers);
	public static native void NativeResultStatus(long nativeRequestPtr, int response_code);
	public static native void NativeAddResponseHeader(long nativeRequestPtr, String response_header);
	public static native void NativeError(long nativeRequestPtr, String errorMessage, int errorCode);
	public static native boolean NativeWriteResult(long nativeRequestPtr, byte[] data, int length);
	public static native void NativeCalcMD4(byte[] data, byte[] result);

	/**
	 * A cached TLS setup, reused by every request whose certificate parameters hash to the same
	 * key. nativeRequestPtr is per thread because one cached config may serve several concurrent
	 * requests.
	 */
	public static class SslConfig
	{
		public SSLSocketFactory socketFactory;
		public HostnameVerifier hostnameVerifier;
		public long lastUsedMillis;
		public final ThreadLocal<Long> nativeRequestPtr = ThreadLocal.withInitial(() -> 0L);
	}

	/**
	 * Maps a Base64 MD5 digest of the TLS parameters to its config; all access is synchronized on
	 * the map itself.
	 */
	public static final Map<String, SslConfig> sslConfigCache = new HashMap<>();

	/**
	 * Returns null and changes nothing for plain HTTP. For HTTPS it looks up or builds a config
	 * keyed by every parameter, refreshes its use time, evicts stale entries, and installs the
	 * socket factory on this connection.
	 */
	public final SslConfig getSslConfig(byte[] certStoreData, String password, boolean includeCertChain, boolean verifyServerCert, byte[][] serverCertThumbBlackList, byte[][] serverCertThumbWhiteList) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException
	{
		if(connection instanceof HttpsURLConnection)
		{
			SslConfig sslConfig = null;

			MessageDigest md = MessageDigest.getInstance("MD5");
			if(certStoreData != null)
				md.update(certStoreData);
			if(password != null)
				md.update(password.getBytes(StandardCharsets.UTF_8));
			md.update((byte)(includeCertChain?1:0));
			md.update((byte)(verifyServerCert?1:0));

			// Null entries in either thumbprint list add nothing to the digest.
			if(serverCertThumbBlackList != null)
			{
				for(byte[] thumbdata1 : serverCertThumbBlackList)
				{
					if(thumbdata1 != null)
						md.update(thumbdata1);
				}
			}
			md.update((byte)2); // the white list below is part of the configuration too
			if(serverCertThumbWhiteList != null)
			{
				for(byte[] thumbdata1 : serverCertThumbWhiteList)
				{
					if(thumbdata1 != null)
						md.update(thumbdata1);
				}
			}
			String key = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

			synchronized(sslConfigCache)
			{
			if((sslConfig = sslConfigCache.get(key)) == null)
			{
				sslConfig = new SslConfig();

				// A black list forces verification on; this happens after the key is computed, so
				// the key still reflects the flag as the caller passed it.
				if(serverCertThumbBlackList != null)
					verifyServerCert = true;

				if(!verifyServerCert)
				{
					sslConfig.hostnameVerifier = allowAllHostnames;
				}

				SSLContext context = SSLContext.getInstance("TLS");

				// The key manager receives the SslConfig itself, and its shared state goes to the
				// trust manager.
				ClientKeyManager keyManager = new ClientKeyManager(certStoreData, password, includeCertChain, sslConfig);

				TrustManager simpleTrustManager = new ServerTrustManager(serverCertThumbWhiteList, serverCertThumbBlackList, verifyServerCert, keyManager.sharedState);
				context.init(new KeyManager[]{keyManager}, new TrustManager[]{simpleTrustManager}, null);
				sslConfig.socketFactory = context.getSocketFactory();

				sslConfigCache.put(key, sslConfig);
			}

			// Every entry last used more than 1,800,000 ms before this one is removed; the current
			// entry compares against itself, gives 0 and stays.
			sslConfig.lastUsedMillis = System.currentTimeMillis();

			/* Remove entries that exceed the lifetime */
			for(Iterator<Map.Entry<String, SslConfig>> it = sslConfigCache.entrySet().iterator(); it.hasNext(); )
			{
				Map.Entry<String, SslConfig> stringSslConfigEntry = it.next();
				if(sslConfig.lastUsedMillis - stringSslConfigEntry.getValue().lastUsedMillis > 1800000) // 30 min
					it.remove();
			}
			}

			HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;

			// The connection's default verifier is replaced only when verification is off.
			if(sslConfig.hostnameVerifier != null)
				httpsConnection.setHostnameVerifier(sslConfig.hostnameVerifier);

			httpsConnection.setSSLSocketFactory(sslConfig.socketFactory);

			return sslConfig;
		}
		else
			return null;
	}

	/**
	 * A null body leaves any earlier body in place.
	 */
	@Keep
	public void setBody(byte[] data)
	{
		if(connection == null)
			return;
		if(data == null)
		{
			return;
		}
		// A ByteArrayInputStream can be reset to its start, which reopen needs in order to replay
		// the body.
		requestBody = new ByteArrayInputStream(data);
		connection.setDoOutput(true);
		setContentLength(data.length);
	}

	@Keep
	public void setBodyFromFile(NativeFileInputStream fileStream, long fileSize)
	{
		if(connection != null)
		{
			requestBody = fileStream;
			connection.setDoOutput(true);
			setContentLength(fileSize);
		}
	}

	/**
	 * On API 22 and later, removal runs asynchronously and is followed by a flush. Older versions
	 * use the legacy calls wrapped in a CookieSyncManager start, stop and sync; failures of the
	 * cookie calls are swallowed.
	 */
	@Keep
	@SuppressLint("NewApi")
	public static void clearCookies()
	{
		if(Build.VERSION.SDK_INT >= 22/*Build.VERSION_CODES.LOLLIPOP_MR1*/)
		{
			try
			{
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookies(BooleanCallback.INSTANCE);
				cookieManager.flush();
			}
			catch(Throwable ignored)
			{
			}
		}
		else
		{
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(App.sActivity);
			cookieSyncManager.startSync();
			try
			{
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				cookieManager.removeSessionCookie();
			}
			catch(Throwable ignored)
			{
			}
			cookieSyncManager.stopSync();
			cookieSyncManager.sync();
		}
	}

	/**
	 * Returns true when it has reopened the connection and the inner loop should resend with the
	 * same userdata. It returns false when the response should go to the caller as it is.
	 */
	public final boolean handleUnauthorized(Object[] sseauth_userdata) throws IOException
	{
		boolean chooseAuthScheme = false;
		if(connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
		{
			if(allowedAuthMask != 0)
			{
				if(authScheme == 0)
				{
					// When no scheme is set, the first WWW-Authenticate value whose scheme word
					// the mask allows wins, so the server's header order decides. The chosen mask
					// is also reported to native code.
					List<String> authenticateHeader = connection.getHeaderFields().get("WWW-Authenticate");
					if(authenticateHeader != null)
					{
						for(String headerData : authenticateHeader)
						{
							int spacePos = headerData.indexOf(' ');
							if(spacePos >= 0)
								headerData = headerData.substring(0, spacePos);

							if(headerData.equals("Negotiate"))
							{
								int neg_auth_mask = allowedAuthMask & (4 | 128);
								if(neg_auth_mask != 0)
								{
									authScheme = neg_auth_mask;
									NativeSetEffectiveAuth(nativePtr, neg_auth_mask);
									chooseAuthScheme = true;
									break;
								}
							}
							else if(headerData.equals("NTLM"))
							{
								int ntlm_auth_mask = allowedAuthMask & (8 | 64);
								if(ntlm_auth_mask != 0)
								{
									authScheme = ntlm_auth_mask;
									NativeSetEffectiveAuth(nativePtr, ntlm_auth_mask);
									chooseAuthScheme = true;
									break;
								}
							}
							else if(headerData.equals("Basic"))
							{
								if((allowedAuthMask & 1) != 0)
								{
									authScheme = 1;
									NativeSetEffectiveAuth(nativePtr, 1);
									chooseAuthScheme = true;
									break;
								}
							}
						}
					}
				}

				// Without a user name a 401 is never retried and falls through as the result.
				if(authScheme != 0 && username != null && !username.isEmpty())
				{
					if(authScheme == 1) //Basic
					{
						// Basic retries only once, right after the scheme is chosen; storing this
						// object marks the attempt so that a second 401 returns false.
						if(chooseAuthScheme && sseauth_userdata[0] == null)
						{
							retry(true);
							sseauth_userdata[0] = this;
							return true;
						}
						else
							sseauth_userdata[0] = this;
					}
					else
					{
						// Right after the scheme is chosen, the retry sends the type-1 message
						// because userdata is still null. The next 401's challenge is then decoded
						// from the first header value containing a space and stored, so that
						// addAuthHeader sends the type-3 message.
						if(chooseAuthScheme)
						{
							retry(true);
							return true;
						}
						else
						{
							List<String> authenticateHeader = connection.getHeaderFields().get("WWW-Authenticate");
							if(authenticateHeader != null)
							{
								for(String auth : authenticateHeader)
								{
									int spacePos = auth.indexOf(' ');
									if(spacePos == -1)
										continue;

									byte[] authtokendata = Base64.decode(auth.substring(spacePos + 1), Base64.DEFAULT);
									sseauth_userdata[0] = new ChallengeMessage(authtokendata);
									retry(true);
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only 301 and 302 are followed; the body is replayed on the new URL, and a negative
	 * maxRedirects never stops following.
	 */
	public final boolean handleRedirect() throws IOException
	{
		if(maxRedirects != 0)
		{
			int responseCode = connection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
				responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
			{
				String location = connection.getHeaderField("Location");
				if(location != null && location.length() > 0)
				{
					reopen(location, true);

					if(maxRedirects > 0)
						maxRedirects--;

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reopens the same URL; rewindRequest also decides whether the old response is drained.
	 */
	public final void retry(boolean rewindRequest) throws IOException
	{
		reopen(connection.getURL().toString(), rewindRequest);
	}

	/**
	 * With repeatRequest set, the old response is read to its end and closed before disconnecting.
	 * This uses the error stream for non-2xx codes; a 2xx whose input stream fails is not drained.
	 */
	public final void reopen(String newurl, boolean repeatRequest) throws IOException
	{
		if(repeatRequest)
		{
			// Read all the data from the input stream.
			InputStream is = null;
			int responseCode = connection.getResponseCode();

			try
			{
				try
				{
					is = connection.getInputStream();
				}
				catch(IOException e)
				{
					if((responseCode < 200 || responseCode >= 300))
						is = connection.getErrorStream();
				}

				if(is != null)
				{
					synchronized(bufferLock)
					{
						while(true)
						{
							int read_cnt;
							read_cnt = is.read(transferBuffer);
							if(read_cnt == -1)
								break;
						}
					}
				}
			}
			finally
			{
				if(is != null)
				{
					try
					{
						is.close();
					}
					catch(IOException ignored)
					{
					}
				}
			}
		}

		disconnect();
		openConnection2(newurl);

		// The body is replayed from the stream's reset point; available() after reset gives its
		// length, which is the full size for a ByteArrayInputStream.
		if(requestBody != null)
		{
			connection.setDoOutput(true);
			requestBody.reset();
			setContentLength(requestBody.available());
		}
	}

	/**
	 * getOutputStream connects, so the headers, the auth header and the TLS settings must all be
	 * applied before this is called.
	 */
	public final void writeRequestBody() throws IOException
	{
		if(requestBody != null && connection.getDoOutput())
		{
			OutputStream os = null;
			try
			{
				os = connection.getOutputStream();
				byte[] buffer = transferBuffer;
				int bytes_read;
				// The lock is held for the whole upload, so other requests' transfers wait until
				// it finishes.
				synchronized(bufferLock)
				{
					while((bytes_read = requestBody.read(buffer)) != -1)
					{
						// Write to server
						os.write(buffer, 0, bytes_read);
					}
				}
				os.flush();
			}
			finally
			{
				if(os != null)
				{
					try
					{
						os.close();
					}
					catch(IOException ignored)
					{
					}
				}
			}
		}
	}

	/**
	 * Sends each value of each header as its own "Name: value" line, so a header that repeats
	 * produces several calls.
	 */
	public final void addResponseHeaders()
	{
		Map<String, List<String>> headerFields = connection.getHeaderFields();
		if(headerFields.size() > 0)
		{
			for(String key : headerFields.keySet())
			{
				List<String> header_values = headerFields.get(key);
				if(header_values == null)
					continue;
				for(String value : header_values)
				{
					String headerValue = TextBuilder.concatThreeStrings(key,
						": ", value);
					NativeAddResponseHeader(nativePtr, headerValue);
				}
			}
		}
	}

	/**
	 * For a 2xx code, a failure to open the input stream is rethrown. Other codes fall back to the
	 * error stream, and a null error stream means there is no body to deliver.
	 */
	public final void readResponseBody(int responseCode) throws IOException
	{
		InputStream inputStream = null;
		try
		{
			try
			{
				inputStream = connection.getInputStream();
			}
			catch(IOException e)
			{
				if(responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE)
					throw e;
				else
				{
					inputStream = connection.getErrorStream();
					if(inputStream == null)
						return;
				}
			}

			synchronized(bufferLock)
			{
				while(true)
				{
					byte[] buffer = transferBuffer;
					int read_cnt = inputStream.read(buffer);
					if(read_cnt == -1)
						break;
					// A false return from native code stops reading early.
					if(!NativeWriteResult(nativePtr, buffer, read_cnt))
						break;
				}
			}
		}
		finally
		{
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException ignored)
				{
				}
			}
		}
	}

	/**
	 * The outer loop restarts after a redirect, with a fresh retry count and auth state. The inner
	 * loop repeats on transport retries and 401 handling. Each pass applies settings, adds the
	 * auth header, configures TLS, writes the body and then reads the status.
	 */
	@Keep
	public void sendRequest(byte[] certStoreData, String certPassword,
		boolean bIncludeAllCertsinChain, boolean bVerifyServerCert,
		byte[][] serverThumbBlackList, byte[][] serverThumbWhiteList)
	{
		if(connection != null)
		{
			SslConfig sslConfig = null;
			try
			{
				try
				{
					requestLoop:
					while(true)
					{
						int retryCount = 0;
						Object[] ntlm_userdata = new Object[1];

						while(true)
						{
							applyRequestSettings();

							addAuthHeader(ntlm_userdata);

							sslConfig = getSslConfig(certStoreData, certPassword, bIncludeAllCertsinChain,
								bVerifyServerCert, serverThumbBlackList, serverThumbWhiteList);
							if(sslConfig != null)
								sslConfig.nativeRequestPtr.set(nativePtr);

							writeRequestBody();

							boolean repeatRequest = false;

							try
							{
								// This first call sends the request. Connect and timeout failures
								// are rethrown at once, and other IOExceptions are retried while
								// retryCount is 0, 1 or 2. That gives four attempts, and the
								// fourth failure is thrown.
								connection.getResponseCode();
							}
							catch(ConnectException e)
							{
								throw e;
							}
							catch(SocketTimeoutException e)
							{
								throw e;
							}
							catch(IOException e)
							{
								if(retryCount != 3)
								{
									repeatRequest = true;
								}
								else
									throw e;
							}

							if(repeatRequest)
							{
								retryCount++;
								// No response exists at this point, so nothing is drained before
								// reopening.
								retry(false);
								continue;
							}

							if(handleUnauthorized(ntlm_userdata))
								continue;
							else if(handleRedirect())
								continue requestLoop;

							// Status, headers and body are delivered in that order, after which
							// both loops end.
							int code = connection.getResponseCode();
							NativeResultStatus(nativePtr, code);
							addResponseHeaders();
							readResponseBody(code);
							break requestLoop;
						}
					}
				}
				catch(Exception e)
				{
					reportError(e);
				}
			}
			finally
			{
				// The cached config outlives this request, so the pointer is cleared for this
				// thread.
				if(sslConfig != null)
				{
					sslConfig.nativeRequestPtr.set(0L);
				}
				disconnect();
			}
		}
	}

	/**
	 * Uses the localized message, then the plain message, then toString, and maps the exception
	 * type to a numeric code.
	 */
	public final void reportError(Exception e)
	{
		boolean logEnabled = Utils.logEnabled;
		String desc = this + ".onError( " + e + " )";

		String errorMessage = e.getLocalizedMessage();
		if(errorMessage == null)
			errorMessage = e.getMessage();
		if(errorMessage == null)
			errorMessage = e.toString();

		int err_code;
		// The order of checks matters: InterruptedIOException is tested first, so every subclass
		// of it maps to 28 before the other cases are considered.
		if(e instanceof InterruptedIOException) // covers SocketTimeoutException
			err_code = 28;
		else if(e instanceof ConnectException || e instanceof UnknownHostException)
			err_code = 7;
		else if(e instanceof SSLPeerUnverifiedException || e instanceof SSLHandshakeException)
			err_code = 60;
		else
			err_code = 90;

		NativeError(nativePtr, errorMessage, err_code);
	}
}
