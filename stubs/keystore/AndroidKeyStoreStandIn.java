/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric does not have: a
 * plain in-memory key store (alias -> key; the KeyProtection a key comes with is kept but not
 * enforced). It is not the device key store. Robolectric finds the Installer through
 * META-INF/services (src/test/resources) and runs it before every test, so each test starts with
 * an empty store, like the engine stand-in. Its package is not instrumented, so Robolectric can
 * create the Installer before the sandbox is ready.
 */
package keystore;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AndroidKeyStoreStandIn extends Provider {
	static final Map<String, Key> keys = Collections.synchronizedMap(new LinkedHashMap<>());
	static final Map<String, KeyStore.ProtectionParameter> protections = Collections.synchronizedMap(new LinkedHashMap<>());

	public AndroidKeyStoreStandIn() {
		super("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store");
		put("KeyStore.AndroidKeyStore", Spi.class.getName());
	}

	/** How the key under alias was protected when it was stored, or null. */
	public static KeyStore.ProtectionParameter protection(String alias) {
		return protections.get(alias);
	}

	public static final class Installer implements TestEnvironmentLifecyclePlugin {
		@Override public void onSetupApplicationState() {
			Security.removeProvider("AndroidKeyStore");
			Security.addProvider(new AndroidKeyStoreStandIn());
			keys.clear();
			protections.clear();
		}
	}

	public static final class Spi extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return keys.containsKey(alias) ? new Date() : null; }

		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			keys.put(alias, key);
		}

		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
			throw new KeyStoreException("encoded keys are not supported");
		}

		@Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
			if(!(entry instanceof KeyStore.SecretKeyEntry))
				throw new KeyStoreException("only secret keys are supported");
			keys.put(alias, ((KeyStore.SecretKeyEntry)entry).getSecretKey());
			protections.put(alias, protection);
		}

		@Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
			throw new KeyStoreException("certificates are not supported");
		}

		@Override public void engineDeleteEntry(String alias) {
			keys.remove(alias);
			protections.remove(alias);
		}

		@Override public Enumeration<String> engineAliases() {
			synchronized(keys) {
				return Collections.enumeration(new java.util.ArrayList<>(keys.keySet()));
			}
		}

		@Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
		@Override public int engineSize() { return keys.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineStore(OutputStream stream, char[] password) { }
		@Override public void engineLoad(InputStream stream, char[] password) { }
	}
}
