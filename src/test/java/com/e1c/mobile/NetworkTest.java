/*
 * Runs the program's HTTP connection, TLS socket, engine file streams and cookie clearing against
 * small servers on the loopback address. Each check looks at the engine's call log and at the
 * responses the network engine recorded. Server and client keys are made once per class with the
 * JDK's keytool. Tests open servers through serve, which accepts connections on background
 * threads, or through http, which parses each request into a map, logs it and writes a canned
 * reply. Requests go through send, which follows the engine's sequence: create with a fresh id,
 * configure, call sendRequest, then look up the response by that id.
 */
package com.e1c.mobile;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.webkit.CookieManager;

import org.bouncycastle.crypto.digests.MD4Digest;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import app.device.net.ServerTrustManager;
import engine.Engine;
import engine.NetworkEngine;

/**
 * HTTP(S), the TLS socket, file streams and the printer transport, called as the engine calls
 * them after the program's start, against servers on 127.0.0.1 with certificates made by keytool.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	/**
	 * Folder that holds the generated key stores for the whole class.
	 */
	static String dir;
	static X509Certificate serverCert, clientCert;
	/**
	 * The last request id handed out; it is static, so ids keep growing across tests.
	 */
	static long lastRequest;
	/**
	 * Filled from server threads, hence synchronized; tests read it by index in order of arrival.
	 */
	final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Closed in tearDown, which ends their accept loops.
	 */
	final List<ServerSocket> servers = new ArrayList<>();

	@BeforeClass
	public static void certificates() throws Exception {
		dir = Files.createTempDirectory("net").toString();
		for(String name : new String[]{"server", "client"}) {
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", name,
				"-keyalg", "EC", "-dname", "CN=" + name, "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", dir + "/" + name + ".p12", "-storepass", "secret").redirectErrorStream(true).start();
			// The output is drained before waiting so that the process cannot block on a full
			// pipe.
			p.getInputStream().readAllBytes();
			assertEquals(0, p.waitFor());
		}
		serverCert = (X509Certificate)keyStore("server").getCertificate("server");
		clientCert = (X509Certificate)keyStore("client").getCertificate("client");
	}

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		NetworkEngine.reset();
		// Starts the app as the engine expects before any network call is made.
		AppStartTest.start(null);
	}

	@After
	public void tearDown() throws Exception {
		for(ServerSocket server : servers)
			server.close();
		App.sActivity = null;
		// Clears cached SSL configurations so that certificate choices from one test do not carry
		// into the next.
		HTTPConnectionImpl.sslConfigCache.clear();
	}

	static KeyStore keyStore(String name) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try(InputStream in = new FileInputStream(dir + "/" + name + ".p12")) {
			ks.load(in, "secret".toCharArray());
		}
		return ks;
	}

	interface Connection { void handle(Socket s) throws Exception; }

	/**
	 * Closing the server makes accept throw, which ends the loop thread. Each connection runs on
	 * its own thread, and its socket closes after the handler returns, even when the handler
	 * throws.
	 */
	int serve(ServerSocket server, Connection connection) {
		servers.add(server);
		new Thread(() -> {
			while(true) {
				try {
					Socket s = server.accept();
					new Thread(() -> { try(s) { connection.handle(s); } catch(Exception ignored) { } }).start();
				} catch(Exception e) {
					return;
				}
			}
		}).start();
		// The server was bound with port 0, so this returns the port the system actually chose.
		return server.getLocalPort();
	}

	/** An HTTP/1.1 server: each request (headers by lower-case name, :method, :path, :body, :peer) is logged and answered by handler. */
	int http(ServerSocket server, Function<Map<String, String>, String> handler) {
		return serve(server, s -> {
			InputStream in = s.getInputStream();
			Map<String, String> request = new HashMap<>();
			// The request line is split into method and path; the protocol version is ignored.
			String[] first = readLine(in).split(" ");
			request.put(":method", first[0]);
			request.put(":path", first[1]);
			for(String line; !(line = readLine(in)).isEmpty(); )
				request.put(line.substring(0, line.indexOf(':')).toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
			// The body is read by Content-Length (empty when the header is absent) and kept as
			// ISO-8859-1, so each byte maps to one char and can be compared byte for byte.
			request.put(":body", new String(in.readNBytes(Integer.parseInt(request.getOrDefault("content-length", "0"))), ISO_8859_1));
			// When client auth is required, the peer's subject name is recorded, such as
			// CN=client.
			if(s instanceof SSLSocket && ((SSLSocket)s).getNeedClientAuth())
				request.put(":peer", ((SSLSocket)s).getSession().getPeerPrincipal().getName());
			requests.add(request);
			s.getOutputStream().write(handler.apply(request).getBytes(ISO_8859_1));
		});
	}

	static String readLine(InputStream in) throws Exception {
		StringBuilder line = new StringBuilder();
		// Reads up to LF and drops CR; end of stream before LF throws, and the connection thread
		// swallows the exception.
		for(int c; (c = in.read()) != '\n'; )
			if(c == -1)
				throw new java.io.EOFException();
			else if(c != '\r')
				line.append((char)c);
		return line.toString();
	}

	static String reply(String status, String body, String... headers) {
		StringBuilder reply = new StringBuilder("HTTP/1.1 " + status + "\r\n");
		for(String header : headers)
			reply.append(header).append("\r\n");
		// Content-Length counts chars, which equals bytes because replies are written as
		// ISO-8859-1. Connection: close makes each request open a new connection.
		return reply + "Content-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body;
	}

	static ServerSocket tls(boolean needClientCert) throws Exception {
		// The server presents its own key and trusts only the client certificate, so when client
		// auth is required, only that key is accepted.
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore("server"), "secret".toCharArray());
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("client", clientCert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// Uses port 0 and a backlog of 50, bound to loopback only.
		SSLServerSocket server = (SSLServerSocket)context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
		server.setNeedClientAuth(needClientCert);
		return server;
	}

	/** Creates a request as the engine does, lets setup configure it, sends it and answers what the engine received. */
	static NetworkEngine.Response send(String url, String method, java.util.function.Consumer<HTTPConnectionImpl> setup,
			byte[] pkcs12, boolean verify, byte[][] black, byte[][] white) {
		// Each request gets the next id, which is also the key for finding its response
		// afterwards.
		long request = ++lastRequest;
		HTTPConnectionImpl connection = HTTPConnectionImpl.create(request, url, method);
		if(setup != null)
			setup.accept(connection);
		// The key store password is passed only together with a store. verify turns on server
		// checking, and black and white are thumbprint lists.
		connection.sendRequest(pkcs12, pkcs12 == null ? null : "secret", false, verify, black, white);
		return NetworkEngine.response(request);
	}

	static NetworkEngine.Response get(String url, java.util.function.Consumer<HTTPConnectionImpl> setup) {
		return send(url, "GET", setup, null, false, null, null);
	}

	static ServerSocket loopbackServer() throws IOException {
		return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	@Test
	public void requestWithHeadersAndBodyReachesTheEngine() throws Exception {
		// The reply echoes the body length, so the response shows how many body bytes arrived.
		int port = http(loopbackServer(), r -> reply("201 Created", "got " + r.get(":body").length(), "X-Reply: yes"));
		NetworkEngine.Response response = send("http://127.0.0.1:" + port + "/a?b=1", "PUT", c -> {
			c.addRequestHeader("X-Test", "one");
			c.setBody("hello".getBytes());
		}, null, false, null, null);
		assertEquals(201, response.status);
		// The status line appears among the response headers under a null name.
		assertTrue(response.headers.toString(), response.headers.contains("null: HTTP/1.1 201 Created"));
		assertTrue(response.headers.contains("X-Reply: yes"));
		assertEquals("got 5", response.body.toString());
		Map<String, String> request = requests.get(0);
		assertEquals("PUT /a?b=1 one hello", request.get(":method") + " " + request.get(":path") + " " + request.get("x-test") + " " + request.get(":body"));

		// From 1024 bytes on, the body streams with a fixed length.
		response = send("http://127.0.0.1:" + port + "/", "POST", c -> c.setBody(new byte[2000]), null, false, null, null);
		// The server reads exactly as many bytes as Content-Length states, so together these
		// checks confirm a full 2000-byte body.
		assertEquals("got 2000", response.body.toString());
		assertEquals("2000", requests.get(1).get("content-length"));
	}

	@Test
	public void redirectsAreFollowedOnlyWhenAllowed() throws Exception {
		int port = http(loopbackServer(), r -> r.get(":path").equals("/old")
			? reply("302 Found", "moved", "Location: /new") : reply("200 OK", "new place"));
		String url = "http://127.0.0.1:" + port + "/old";
		// With no redirects allowed, the 302 itself reaches the engine; with five allowed, the
		// client follows it to /new.
		assertEquals(302, get(url, c -> c.setRedirectsNum(0)).status);
		NetworkEngine.Response response = get(url, c -> c.setRedirectsNum(5));
		assertEquals(200, response.status);
		assertEquals("new place", response.body.toString());
		// From https to http the program follows itself; the last allowed redirect carries the request's settings too.
		String tlsUrl = "https://127.0.0.1:" + http(tls(false), r -> reply("302 Found", "moved", "Location: " + url)) + "/";
		// The single allowed hop goes to the plain HTTP /old, which answers another 302 that is
		// not followed. That hop is the last logged request, and it carries X-Test.
		response = send(tlsUrl, "GET", c -> { c.setRedirectsNum(1); c.addRequestHeader("X-Test", "one"); }, null, false, null, null);
		assertEquals("one", requests.get(requests.size() - 1).get("x-test"));
		assertEquals(302, response.status);
	}

	@Test
	public void basicAndNtlmLoginsRetryWithTheChallengeAnswered() throws Exception {
		// A fixed server challenge, which the proof check reuses when recomputing.
		byte[] challenge = {1, 2, 3, 4, 5, 6, 7, 8};
		int port = http(loopbackServer(), r -> {
			// Requests to /basic use Basic. Anything else runs NTLM: no header gets a bare NTLM
			// challenge, a type-1 message gets a type-2 with the challenge, and a type-3 is
			// accepted only if its NTLMv2 proof matches.
			String auth = r.getOrDefault("authorization", "");
			if(r.get(":path").equals("/basic"))
				return auth.equals("Basic " + Base64.encodeToString("u:p".getBytes(), Base64.NO_WRAP))
					? reply("200 OK", "basic in") : reply("401 Unauthorized", "who?", "WWW-Authenticate: Basic realm=\"x\"");
			if(auth.isEmpty())
				return reply("401 Unauthorized", "who?", "WWW-Authenticate: NTLM");
			byte[] message = Base64.decode(auth.substring(5), Base64.DEFAULT);
			// Byte 8 follows the 8-byte "NTLMSSP\0" signature and holds the message type.
			if(message[8] == 1)
				return reply("401 Unauthorized", "challenge", "WWW-Authenticate: NTLM " + Base64.encodeToString(type2(challenge), Base64.NO_WRAP));
			// The proof is the first 16 bytes of the NT response. The user name's length is taken
			// from the low byte of its buffer's length.
			return Arrays.equals(ntProof(message, challenge, "pw"), Arrays.copyOfRange(message, field(message, 20), field(message, 20) + 16))
				? reply("200 OK", "ntlm in " + new String(message, field(message, 36), message[36], UTF_16LE)) : reply("403 Forbidden", "bad proof");
		});
		// Flags 1 | 8 offer both schemes; the server asks for Basic, so the engine is told that 1
		// was used.
		NetworkEngine.Response basic = get("http://127.0.0.1:" + port + "/basic", c -> c.setAuth(1 | 8, 0, "u", "p"));
		assertEquals("basic in", basic.body.toString());
		assertTrue(Engine.received("NativeSetEffectiveAuth(" + lastRequest + ", 1)"));
		// Offering only Basic with a wrong password ends at the 401.
		assertEquals(401, get("http://127.0.0.1:" + port + "/basic", c -> c.setAuth(1, 0, "u", "wrong")).status);

		// The domain before the backslash is split off, so the server sees the user "user" and
		// answers "ntlm in user".
		NetworkEngine.Response ntlm = get("http://127.0.0.1:" + port + "/ntlm", c -> c.setAuth(8, 0, "DOM\\user", "pw"));
		assertEquals("ntlm in user", ntlm.body.toString());
		assertTrue(Engine.received("NativeSetEffectiveAuth(" + lastRequest + ", 8)"));
	}

	/**
	 * An NTLM security buffer holds a 2-byte length, a 2-byte maximum and a 4-byte offset; this
	 * returns the little-endian offset.
	 */
	static int field(byte[] message, int at) {
		return ByteBuffer.wrap(message, at + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	/** A type-2 NTLM message with the challenge and a target info naming domain DOM. */
	static byte[] type2(byte[] challenge) {
		// Layout: signature, type 2, an empty target name at offset 48, flags, the 8-byte
		// challenge and 8 zero bytes. A 10-byte target info block, also at offset 48, follows: an
		// entry of type 2 and length 6 holding "DOM" in UTF-16LE, then a 4-byte end entry, 62
		// bytes in all.
		ByteBuffer b = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
		b.put("NTLMSSP\0".getBytes(ISO_8859_1)).putInt(2).putShort((short)0).putShort((short)0).putInt(48);
		b.putInt(0x00800205).put(challenge).putLong(0).putShort((short)10).putShort((short)10).putInt(48);
		return b.putShort((short)2).putShort((short)6).put("DOM".getBytes(UTF_16LE)).putInt(0).array();
	}

	/** The NTLMv2 proof the type-3 message must carry for its own blob (MS-NLMP 3.3.2). */
	static byte[] ntProof(byte[] type3, byte[] challenge, String password) {
		try {
			// The NT response length is the little-endian 2 bytes at 20, and its data sits at that
			// buffer's offset.
			int ntLength = type3[20] & 0xFF | (type3[21] & 0xFF) << 8, ntAt = field(type3, 20);
			byte[] hash = new byte[16], pw = password.getBytes(UTF_16LE);
			// The NT hash is MD4 of the UTF-16LE password.
			MD4Digest md4 = new MD4Digest();
			md4.update(pw, 0, pw.length);
			md4.doFinal(hash, 0);
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(hash, "HmacMD5"));
			byte[] user = Arrays.copyOfRange(type3, field(type3, 36), field(type3, 36) + type3[36]);
			byte[] domain = Arrays.copyOfRange(type3, field(type3, 28), field(type3, 28) + type3[28]);
			// That hash keys an HMAC-MD5 over the upper-cased user followed by the domain in
			// UTF-16LE, giving the NTLMv2 key.
			mac.init(new SecretKeySpec(mac.doFinal((new String(user, UTF_16LE).toUpperCase() + new String(domain, UTF_16LE)).getBytes(UTF_16LE)), "HmacMD5"));
			// The proof is HMAC-MD5 under that key over the server challenge followed by the blob,
			// which is the NT response minus its leading 16-byte proof.
			mac.update(challenge);
			return mac.doFinal(Arrays.copyOfRange(type3, ntAt + 16, ntAt + ntLength));
		} catch(Exception e) {
			// Turns crypto failures into test failures.
			throw new AssertionError(e);
		}
	}

	@Test
	public void timeoutRefusedAndBadUrlReportTheirCodes() throws Exception {
		// The server holds each connection for 3000 ms without answering, well past the 300 ms
		// timeout, so the engine gets code 28 and no status.
		int port = serve(loopbackServer(), s -> Thread.sleep(3000));
		NetworkEngine.Response response = get("http://127.0.0.1:" + port + "/", c -> c.setTimeout(300));
		assertEquals(28, response.errorCode);
		assertEquals(0, response.status);
		// A port that was bound and then closed refuses the connection, giving code 7; an unknown
		// scheme gives 90.
		ServerSocket closed = loopbackServer();
		closed.close();
		assertEquals(7, get("http://127.0.0.1:" + closed.getLocalPort() + "/", null).errorCode);
		assertEquals(90, get("nope://127.0.0.1/", null).errorCode);
	}

	@Test
	public void httpsChecksTheServerCertificateAndItsThumbprints() throws Exception {
		String url = "https://127.0.0.1:" + http(tls(false), r -> reply("200 OK", "secure")) + "/";
		// A thumbprint is the SHA-1 of the DER-encoded certificate.
		byte[][] thumb = {MessageDigest.getInstance("SHA-1").digest(serverCert.getEncoded())};
		// Without checking, the self-made certificate is accepted; with checking and no white
		// list, it fails with 60. White-listing its thumbprint makes it pass, and black-listing it
		// fails even without checking.
		assertEquals("secure", send(url, "GET", null, null, false, null, null).body.toString());
		assertEquals(60, send(url, "GET", null, null, true, null, null).errorCode);
		assertEquals("secure", send(url, "GET", null, null, true, null, thumb).body.toString());
		assertEquals(60, send(url, "GET", null, null, false, thumb, null).errorCode);
		// A white-listed certificate that only follows the server's own, without having issued it, vouches for nothing.
		byte[][] copied = {MessageDigest.getInstance("SHA-1").digest(clientCert.getEncoded())};
		// The chain is the server's certificate followed by the white-listed client one, which did
		// not sign it, so the trust manager must throw.
		assertThrows(CertificateException.class, () -> new ServerTrustManager(copied, null, true, null)
			.checkServerTrusted(new X509Certificate[] {serverCert, clientCert}, "EC"));
	}

	@Test
	public void clientCertificateIsSentWhenTheEngineChoosesIt() throws Exception {
		// This server requires a client certificate and greets the peer by subject name.
		String url = "https://127.0.0.1:" + http(tls(true), r -> reply("200 OK", "hello " + r.get(":peer"))) + "/";
		byte[] pkcs12 = Files.readAllBytes(new java.io.File(dir + "/client.p12").toPath());
		assertEquals("hello CN=client", send(url, "GET", null, pkcs12, false, null, null).body.toString());
		// For this request, the engine is asked which certificate from the store to use.
		assertTrue(Engine.calls().toString(), Engine.received("NativeChooseClientCertificate(" + lastRequest + ", 1)"));

		// With the engine choosing none, the handshake fails, leaving no status and a non-zero
		// error code.
		NetworkEngine.clientCertificate = 0;
		NetworkEngine.Response refused = send(url, "GET", null, pkcs12, false, null, null);
		assertEquals(0, refused.status);
		assertTrue(refused.errorCode != 0);

		// Two requests with the same certificate share one cached configuration: the one still waiting for its
		// handshake asks for itself, though the other has been through a handshake and finished meanwhile.
		NetworkEngine.clientCertificate = 1;
		HTTPConnectionImpl.sslConfigCache.clear();
		// This server is not accepting yet, so the waiting request's handshake stalls after its
		// SSL configuration has been cached.
		ServerSocket slow = tls(true);
		long waitingRequest = ++lastRequest;
		HTTPConnectionImpl waiting = HTTPConnectionImpl.create(waitingRequest, "https://127.0.0.1:" + slow.getLocalPort() + "/", "GET");
		Thread thread = new Thread(() -> waiting.sendRequest(pkcs12, "secret", false, false, null, null));
		thread.start();
		// Polls until the waiting request has cached its configuration, then gives it time to
		// reach the handshake.
		while(HTTPConnectionImpl.sslConfigCache.isEmpty())
			Thread.sleep(10);
		Thread.sleep(300);
		// The second request reuses the cached configuration and completes first.
		assertEquals("hello CN=client", send(url, "GET", null, pkcs12, false, null, null).body.toString());
		// Only now does the slow server accept, which lets the stalled handshake finish within the
		// 10 s join.
		http(slow, r -> reply("200 OK", "hello " + r.get(":peer")));
		thread.join(10000);
		assertEquals("hello CN=client", NetworkEngine.response(waitingRequest).body.toString());
		// The waiting request still asked the engine for its own certificate choice.
		assertTrue(Engine.calls().toString(), Engine.received("NativeChooseClientCertificate(" + waitingRequest + ", 1)"));
	}

	@Test
	public void fileBodyIsSentWholeAgainAfterLoginAndRedirect() throws Exception {
		// 3000 bytes from a fixed seed, enough for the body to stream.
		byte[] data = new byte[3000];
		new java.util.Random(1).nextBytes(data);
		String auth = "Basic " + Base64.encodeToString("u:p".getBytes(), Base64.NO_WRAP);
		ServerSocket server = loopbackServer();
		// Without the right Authorization the server answers 401. With it, /up redirects to
		// /stored, which answers 200.
		int port = http(server, r -> !auth.equals(r.get("authorization"))
			? reply("401 Unauthorized", "who?", "WWW-Authenticate: Basic realm=\"x\"") : r.get(":path").equals("/up")
			? reply("302 Found", "moved", "Location: http://127.0.0.1:" + server.getLocalPort() + "/stored") : reply("200 OK", "stored"));
		// The data goes into an engine-side file, and the input stream reads that file through its
		// handle.
		long handle = NetworkEngine.openFile(data);
		NetworkEngine.Response response = send("http://127.0.0.1:" + port + "/up", "POST", c -> {
			c.setRedirectsNum(5);
			c.setAuth(1, 0, "u", "p");
			c.setBodyFromFile(new NativeFileInputStream(handle), data.length);
		}, null, false, null, null);
		assertEquals("stored", response.body.toString());
		assertEquals("/stored", requests.get(requests.size() - 1).get(":path"));
		// Every logged request, including the rejected ones, received all 3000 bytes, so the
		// stream was rewound between sends, as the engine's reset call confirms.
		for(Map<String, String> request : requests)
			assertArrayEquals(request.get(":path"), data, request.get(":body").getBytes(ISO_8859_1));
		assertTrue(Engine.received("NativeFileInputStream.NativeReset(" + handle + ")"));
	}

	@Test
	public void fileOutputStreamWritesToTheEngineFileAndClosesOnce() throws Exception {
		long handle = NetworkEngine.openFile(new byte[0]);
		NativeFileOutputStream out = new NativeFileOutputStream(handle);
		out.write("ab".getBytes());
		out.write('c');
		// The second close must not reach the engine again, so the log holds exactly one close
		// call.
		out.close();
		out.close();
		assertEquals("abc", new String(NetworkEngine.file(handle).data));
		assertEquals(1, Collections.frequency(Engine.calls(), "NativeFileOutputStream.NativeClose(" + handle + ")"));
	}

	@Test
	public void clearCookiesEmptiesTheCookieStore() {
		// Sets a cookie first so that clearing has something to remove.
		CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
		HTTPConnectionImpl.clearCookies();
		assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
	}

	@Test
	public void simpleSslSocketEchoesOverTls() throws Exception {
		// The TLS server echoes back everything it reads.
		int port = serve(tls(false), s -> s.getInputStream().transferTo(s.getOutputStream()));
		// SimpleSSLSocket relies on the JVM's default trust, so a store holding only the server
		// certificate is written and named through system properties.
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("server", serverCert);
		try(FileOutputStream out = new FileOutputStream(dir + "/trust.p12")) {
			trusted.store(out, "secret".toCharArray());
		}
		HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
		String[] keys = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
		String[] values = {dir + "/trust.p12", "secret", "PKCS12"};
		// The properties and the verifier are restored in finally so that other tests keep the
		// platform defaults.
		try {
			for(int i = 0; i < keys.length; i++)
				System.setProperty(keys[i], values[i]);
			// The JVM's default verifier refuses every host; Android's checks the certificate's names.
			HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
				try {
					// Compares the first subject alternative name with the host; any failure
					// rejects the connection.
					return ((X509Certificate)session.getPeerCertificates()[0]).getSubjectAlternativeNames().iterator().next().get(1).equals(host);
				} catch(Exception e) {
					return false;
				}
			});
			SimpleSSLSocket socket = new SimpleSSLSocket();
			assertTrue(socket.Connect("127.0.0.1", port));
			assertEquals(4, socket.SendBytes("ping".getBytes(), 4));
			byte[] buffer = new byte[16];
			assertEquals(4, socket.ReadBytes(buffer, 16));
			assertEquals("ping", new String(buffer, 0, 4));
			socket.Disconnect();
			assertFalse(new SimpleSSLSocket().Connect("localhost", port));
		} finally {
			for(String key : keys)
				System.clearProperty(key);
			HttpsURLConnection.setDefaultHostnameVerifier(platform);
		}
	}
}
