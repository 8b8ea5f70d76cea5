/*
 * Supplies a client certificate for TLS handshakes from PKCS#12 data. The constructor picks one
 * key entry, and chooseClientAlias and chooseEngineClientAlias both defer to chooseAlias, which
 * lets the native side decide for each handshake. The certificate chain and private key are handed
 * out only for that alias, and no server alias is ever offered.
 */
package app.device.net;

import com.e1c.mobile.HTTPConnectionImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.security.auth.x500.X500Principal;

/**
 * Client certificate from a PKCS#12 store (null data means no client certificate). When the server
 * asks for a certificate, the issuers it accepts go to the native request that the handshaking
 * thread set in sharedState, which answers 0 to send none.
 */
public final class ClientKeyManager extends X509ExtendedKeyManager {
    public final HTTPConnectionImpl.SslConfig sharedState;
    public final boolean includeCertChain;
    /**
     * alias, privateKey and certChain are set together by the constructor and stay null when there
     * is no data or no usable key entry; every method below treats a null alias as having no
     * certificate.
     */
    public String alias;
    public PrivateKey privateKey;
    public X509Certificate[] certChain;

    public ClientKeyManager(byte[] certStoreData, String password, boolean includeCertChain, HTTPConnectionImpl.SslConfig sharedState) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException {
        this.sharedState = sharedState;
        this.includeCertChain = includeCertChain;
        if (certStoreData == null)
            return;

        // A null password opens the store with an empty one, and the same characters unlock the
        // private key.
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(certStoreData), pwd);
        // The first entry holding a private key is the client certificate.
        for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
            String name = aliases.nextElement();
            if (!keyStore.isKeyEntry(name))
                continue;
            Key key = keyStore.getKey(name, pwd);
            Certificate[] chain = keyStore.getCertificateChain(name);
            // Entries without a private key or a certificate chain are skipped, so a chosen alias
            // always comes with a key and at least one certificate.
            if (!(key instanceof PrivateKey) || chain == null || chain.length == 0)
                continue;
            alias = name;
            privateKey = (PrivateKey) key;
            // Each certificate is cast to X509Certificate, so a certificate of another type fails
            // here with ClassCastException.
            certChain = new X509Certificate[chain.length];
            for (int i = 0; i < chain.length; i++)
                certChain[i] = (X509Certificate) chain[i];
            break;
        }
    }

    public String chooseAlias(Principal[] issuers) {
        if (alias == null)
            return null;
        // Each issuer becomes its DER encoding, built from its name. A null issuers array gives
        // the native side an empty list; two issuers give two encoded entries.
        byte[][] issuersData = new byte[issuers == null ? 0 : issuers.length][];
        for (int i = 0; i < issuersData.length; i++)
            issuersData[i] = new X500Principal(issuers[i].getName()).getEncoded();
        // A native answer of 0 declines, and returning null lets the handshake go on without a
        // client certificate.
        if (HTTPConnectionImpl.NativeChooseClientCertificate(sharedState.nativeRequestPtr.get(), issuersData) == 0)
            return null;
        return alias;
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return chooseAlias(issuers);
    }

    @Override
    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
        return chooseAlias(issuers);
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return alias == null ? null : new String[]{alias};
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        // Any other alias, null included, yields null.
        if (this.alias == null || !this.alias.equals(alias))
            return null;
        // Only the client's own certificate unless the whole chain is asked for.
        return includeCertChain ? certChain.clone() : new X509Certificate[]{certChain[0]};
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        if (this.alias == null || !this.alias.equals(alias))
            return null;
        return privateKey;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}
