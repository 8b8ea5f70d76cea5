/*
 * Declares an encoder from a byte array to a String, the reverse shape of ByteDecoder, plus four
 * constant instances created once when the interface initializes.
 */
package codec;

import queue.ActionQueue;

import results.EmptyResult;

import app.compat.PlatformBridge;

import defaults.InitialState;

public interface ByteEncoder {
    ActionQueue encoderFactory = new ActionQueue();
    EmptyResult decoderFactory = new EmptyResult();
    PlatformBridge keyProvider = new PlatformBridge(6);
    InitialState settingsHolder = new InitialState();

    String encode(byte[] bytes);
}
