/*
 * Declares a decoder from text to bytes that fails with DecodingException, plus three constant
 * instances created once when the interface initializes.
 */
package codec;

import results.EmptyResult;

import app.compat.PlatformBridge;

import defaults.InitialState;

import decoding.DecodingException;

public interface ByteDecoder {
    EmptyResult encoderHolder = new EmptyResult();
    PlatformBridge decoderHolder = new PlatformBridge(5);
    InitialState codecHolder = new InitialState();

    byte[] decode(String text) throws DecodingException;
}
