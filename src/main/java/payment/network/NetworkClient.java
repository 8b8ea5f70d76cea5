/*
 * Declares parsing of a NetworkClientResponse into an untyped result; the parse may fail with
 * serialization or parse errors.
 */
package payment.network;

import kotlinx.serialization.SerializationException;

import java.text.ParseException;

public interface NetworkClient {

  Object parse(NetworkClientResponse request) throws SerializationException, ParseException;
}
