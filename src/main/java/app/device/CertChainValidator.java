/*
 * Validates X.509 certificate chains against trust anchors taken from the platform's default trust
 * manager and from the certificates of a named CryptoStore key store, indexed by subject name.
 * validateChain reorders the chain so each certificate is followed by its issuer, cuts it at the
 * first trusted certificate, picks one anchor and runs a PKIX validation. It returns 0 for a valid
 * chain or one whose first certificate is itself trusted. It returns 1 when the path cannot be
 * built, or when an anchor ends the chain as its own issuer and useOnlyLastIssuer is false. It
 * returns 2 when no anchor is found or validation fails, and 3 for a failure while revocation
 * checks are on.
 */
package app.device;

import com.e1c.mobile.CryptoStore;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class CertChainValidator {
    public final Map<X500Principal, List<TrustAnchor>> trustAnchors;
    public CertificateFactory certFactory;
    public CertPathValidator pathValidator;

    /**
     * Errors are only printed, so certFactory or pathValidator may stay null and anchors from
     * either source may be missing. The first trust manager is assumed to be an X509TrustManager.
     */
    public CertChainValidator(String storeName) {
        trustAnchors = new HashMap<>();
        try {
            certFactory = CertificateFactory.getInstance("X509");
            pathValidator = CertPathValidator.getInstance("PKIX");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            for (X509Certificate cert : trustManager.getAcceptedIssuers()) {
                addAnchor(trustAnchors, new TrustAnchor(cert, null));
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
        }

        KeyStore keyStore = CryptoStore.getKeyStore(storeName);
        try {
            Enumeration<String> enm = keyStore.aliases();
            while (enm.hasMoreElements()) {
                String alias = enm.nextElement();
                X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                if (cert != null) {
                    addAnchor(trustAnchors, new TrustAnchor(cert, null));
                }
            }
        } catch (KeyStoreException e) {

        }
    }

    /**
     * Certificates are keyed by subject and name-only anchors by their CA name. The lists keep
     * duplicates, so a certificate present in both sources appears twice.
     */
    public static void addAnchor(Map<X500Principal, List<TrustAnchor>> trustAnchors, TrustAnchor anchor) {
        X500Principal subject;
        X509Certificate cert = anchor.getTrustedCert();
        if (cert != null)
            subject = cert.getSubjectX500Principal();
        else
            subject = anchor.getCA();

        List<TrustAnchor> anchors = trustAnchors.get(subject);
        if (anchors == null) {
            anchors = new ArrayList<>(1);
            trustAnchors.put(subject, anchors);
        }
        anchors.add(anchor);
    }

    /**
     * Candidates share cert's issuer name, and the first whose public key verifies cert's
     * signature is returned. A failed verify only moves on to the next one, so same-named anchors
     * with other keys are tried in turn.
     */
    public static TrustAnchor findAnchor(Map<X500Principal, List<TrustAnchor>> trustAnchors, X509Certificate cert) {
        List<TrustAnchor> anchors = trustAnchors.get(cert.getIssuerX500Principal());
        if (anchors != null) {
            for (TrustAnchor anchor : anchors) {
                try {
                    X509Certificate anchorCert = anchor.getTrustedCert();
                    PublicKey anchorKey = (anchorCert != null)
                            ? anchorCert.getPublicKey() : anchor.getCAPublicKey();
                    cert.verify(anchorKey);
                    return anchor;
                } catch (Exception ignore) {
                }
            }
        }

        return null;
    }

    /**
     * The caller's array is never modified, because it is cloned before the first swap.
     */
    public int validateChain(X509Certificate[] chain, boolean ignoreValidityDates, boolean validateRevocation, boolean useOnlyLastIssuer) {
        HashSet<TrustAnchor> trusted = new HashSet<>();

        // reorder certificates so that each one is followed by its issuer
        int chainSize = chain.length;
        X509Certificate[] fixedChain = chain;

        int i;
        // After this loop i is the index of the first certificate whose issuer does not follow it;
        // certificates after it are dropped below. Example: leaf, root, intermediate becomes leaf,
        // intermediate, root, and i ends at 2.
        for (i = 0; i < chainSize; i++) {
            boolean failed = true;
            int r;
            for (r = i + 1; r < chainSize; r++) {
                if (fixedChain[i].getIssuerDN().equals(fixedChain[r].getSubjectDN())) {
                    if (r != (i + 1)) {
                        if (fixedChain == chain) {
                            fixedChain = chain.clone();
                        }
                        final X509Certificate tmp = fixedChain[r];
                        fixedChain[r] = fixedChain[i + 1];
                        fixedChain[i + 1] = tmp;
                    }
                    failed = false;
                    break;
                }
            }
            if (failed) {
                break;
            }
        }

        // cut the chain at the first certificate that is itself a trust anchor, or after the ordered part
        int trustedPart;
        // An anchor matches a certificate when it has the same subject and an equal public key.
        // trustedPart ends at the index of the match, or at i + 1 if nothing matched.
        for (trustedPart = 0; trustedPart <= i; trustedPart++) {
            List<TrustAnchor> anchors = trustAnchors.get(fixedChain[trustedPart].getSubjectX500Principal());
            TrustAnchor anchor = null;
            if (anchors != null) {
                PublicKey key = fixedChain[trustedPart].getPublicKey();
                for (TrustAnchor candidate : anchors) {
                    try {
                        X509Certificate cert = candidate.getTrustedCert();
                        PublicKey anchorKey = (cert != null) ? cert.getPublicKey() : candidate.getCAPublicKey();
                        if (anchorKey.equals(key)) {
                            anchor = candidate;
                            break;
                        }
                    } catch (Exception ignore) {
                    }
                }
            }

            if (anchor != null) {
                trusted.add(anchor);
                break;
            }
        }

        if (trustedPart != chainSize) {
            // The kept part excludes the trusted certificate itself. Example: leaf, intermediate
            // and a trusted root keep leaf and intermediate; a trusted leaf keeps nothing, and the
            // method returns 0 below.
            fixedChain = Arrays.copyOf(fixedChain, trustedPart);
        }

        if (trusted.isEmpty()) {
            // look for an anchor that issued the last certificate
            TrustAnchor anchor = findAnchor(trustAnchors, fixedChain[trustedPart - 1]);
            if (anchor != null)
                trusted.add(anchor);
        }

        ArrayList<X509Certificate> fullChain = new ArrayList<>(Arrays.asList(fixedChain));

        for (TrustAnchor trustedAnchor : trusted) {
            fullChain.add(trustedAnchor.getTrustedCert());
        }

        // Picks one moment inside every certificate's validity. Example: windows 1000 to 5000 and
        // 2000 to 9000 give 1001, then 2001. When dates are ignored, validation is done at that moment.
        long validationDate = 0;
        // Later certificates override earlier ones, so when the windows do not overlap the chosen
        // moment falls in the last certificate's window only.
        if (ignoreValidityDates) {
            for (X509Certificate cert : fullChain) {
                Date notBefore = cert.getNotBefore();
                Date notAfter = cert.getNotAfter();

                if (notBefore.getTime() > validationDate)
                    validationDate = notBefore.getTime() + 1;

                if (notAfter.getTime() < validationDate)
                    validationDate = notAfter.getTime() - 1;
            }
        }

        // extend the chain with the anchors that issued its last certificate
        X509Certificate lastCert = fullChain.get(fullChain.size() - 1);
        TrustAnchor anchor;
        // Stops when no anchor issued the last certificate. When the anchor found is the last
        // certificate object itself, the method returns 1, unless useOnlyLastIssuer is set, which
        // only ends the loop.
        while ((anchor = findAnchor(trustAnchors, lastCert)) != null) {
            X509Certificate anchorCert = anchor.getTrustedCert();
            if (anchorCert != lastCert) {
                fullChain.add(anchorCert);
                lastCert = fullChain.get(fullChain.size() - 1);
                continue;
            }

            if (!useOnlyLastIssuer) {
                return 1;
            }
            break;
        }

        CertPath path;
        try {
            // Only the trimmed chain goes into the path; fullChain serves only the date choice and
            // the loop above.
            path = certFactory.generateCertPath(Arrays.asList(fixedChain));
        } catch (CertificateException e) {
            return 1;
        }

        if (fixedChain.length == 0)
            return 0;

        if (trusted.isEmpty())
            return 2; // cannot find trusted root certificate

        try {
            // The anchor set holds at most the one anchor collected above.
            PKIXParameters params = new PKIXParameters(trusted);
            if (ignoreValidityDates)
                params.setDate(new Date(validationDate));
            params.setRevocationEnabled(validateRevocation);
            pathValidator.validate(path, params);
        } catch (Exception e) {
            // Every validation exception is reported the same way, so revocation failures and
            // other failures both give 3 while revocation is checked.
            return validateRevocation ? 3 : 2;
        }

        return 0;
    }
}
