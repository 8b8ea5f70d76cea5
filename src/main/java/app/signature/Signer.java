/*
 * Signer takes input as text or bytes, then sign() produces the signature bytes.
 */
package app.signature;

import crypto.CryptoException;

public interface Signer {
  Signer from(String data);
  Signer from(byte[] data);
  byte[] sign() throws CryptoException;
}
