/*
 * Supplies signing and verifying handlers; obtaining either may throw CryptoException.
 */
package app.signature;

import crypto.CryptoException;

public interface SignatureHandlers {
  Signer getSignHandler() throws CryptoException;
  Verifier getVerifyHandler() throws CryptoException;
}
