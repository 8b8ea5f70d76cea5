/*
 * Verifier takes the signed data, then verify checks a signature against it.
 */
package app.signature;

import crypto.CryptoException;

public interface Verifier {

  Verifier fromData(byte[] data);
  boolean verify(byte[] signature) throws CryptoException;
}
