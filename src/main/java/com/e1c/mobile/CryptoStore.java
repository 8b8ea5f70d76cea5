package com.e1c.mobile;

import java.security.KeyStore;
import java.util.HashMap;

/**
 * The application's named certificate stores, created empty on first use and kept until the
 * activity is destroyed.
 */
public final class CryptoStore {
	public static CryptoStore instance;

	public final HashMap<String, KeyStore> stores = new HashMap<>();

	public static synchronized KeyStore getKeyStore(String name) {
		if(instance == null)
			instance = new CryptoStore();
		KeyStore keyStore = instance.stores.get(name);
		if(keyStore == null) {
			try {
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStore.load(null, null);
			}
			catch(Exception e) {
				throw new IllegalStateException(e);
			}
			instance.stores.put(name, keyStore);
		}
		return keyStore;
	}
}
