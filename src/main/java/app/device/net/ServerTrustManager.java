/*
 * Decides whether a server's chain is accepted. checkServerTrusted fingerprints each certificate
 * in order and rejects at once on a black-listed one. It then returns without further checks when
 * a linked certificate is white-listed, or when verify is off. Otherwise it falls back to the
 * platform trust manager, which getSystemTrustManager builds lazily and which client checks and
 * getAcceptedIssuers also use.
 */
package app.device.net;

import com.e1c.mobile.HTTPConnectionImpl;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server certificate check for one SSL configuration. A certificate of the chain whose SHA-1
 * thumbprint is in the black list rejects the chain; one in the white list accepts it when the
 * chain links to it by issuer and signature from the first certificate. Otherwise
 * the chain is checked by the system's default trust manager when verify is set, and accepted
 * when it is not.
 */
public final class ServerTrustManager implements X509TrustManager {
    public final byte[][] whiteList;
    public final byte[][] blackList;
    public final boolean verify;
    public final HTTPConnectionImpl.SslConfig sharedState;
    /**
     * Null until getSystemTrustManager first succeeds; after that the same instance is reused.
     */
    public X509TrustManager systemTrustManager;

    public ServerTrustManager(byte[][] whiteList, byte[][] blackList, boolean verify, HTTPConnectionImpl.SslConfig sharedState) {
        this.whiteList = whiteList;
        this.blackList = blackList;
        this.verify = verify;
        this.sharedState = sharedState;
    }

    /**
     * The first X509 trust manager of the default factory, created on first use.
     */
    public X509TrustManager getSystemTrustManager() throws CertificateException {
        if (systemTrustManager == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                tmf.init((KeyStore) null);
                for (TrustManager trustManager : tmf.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        systemTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any factory failure becomes a CertificateException, so callers deal with a
                // single exception type.
                throw new CertificateException(e);
            }
            if (systemTrustManager == null)
                throw new CertificateException("No X509TrustManager");
        }
        return systemTrustManager;
    }

    /**
     * True when any non-null entry equals thumb byte for byte; a null list contains nothing.
     */
    public static boolean contains(byte[][] thumbList, byte[] thumb) {
        if (thumbList != null) {
            for (byte[] item : thumbList) {
                if (item != null && Arrays.equals(item, thumb))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        getSystemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0)
            throw new CertificateException("Empty certificate chain");

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
        boolean whiteListed = false;
        // linked starts true and, once a link fails, stays false for the rest of the chain. Only
        // certificates reached from the first by unbroken issuer links can white-list the chain.
        // Example: in chain A, B, C where B did not sign A, linked is false from i=1, so a
        // white-listed C is ignored, while a black-listed C still rejects the chain.
        boolean linked = true;
        for (int i = 0; i < chain.length; i++) {
            X509Certificate cert = chain[i];
            // digest resets the MessageDigest after each call, so one instance serves every
            // certificate.
            byte[] thumb = md.digest(cert.getEncoded());
            if (contains(blackList, thumb))
                throw new CertificateException("Certificate is in the black list");
            if (i > 0 && linked)
                linked = isIssuedBy(chain[i - 1], cert);
            if (linked && contains(whiteList, thumb))
                whiteListed = true;
        }
        // A white-listed chain skips system validation entirely, even when verify is set.
        if (whiteListed || !verify)
            return;

        getSystemTrustManager().checkServerTrusted(chain, authType);
    }

    private static boolean isIssuedBy(X509Certificate cert, X509Certificate issuer) {
        // The names must match before the signature is checked, and any verify failure counts as
        // not issued.
        if (!cert.getIssuerX500Principal().equals(issuer.getSubjectX500Principal()))
            return false;
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // With verify off no issuers are advertised; a failure to build the system manager also
        // yields an empty array.
        if (verify) {
            try {
                return getSystemTrustManager().getAcceptedIssuers();
            } catch (CertificateException ignored) {
            }
        }
        return new X509Certificate[0];
    }
}
