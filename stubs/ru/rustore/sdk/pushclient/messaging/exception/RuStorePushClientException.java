/*
 * Stand-in for ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException of the
 * RuStore push SDK, which Maven Central does not serve.
 */
package ru.rustore.sdk.pushclient.messaging.exception;

import ru.rustore.sdk.core.exception.RuStoreException;

public class RuStorePushClientException extends RuStoreException {
	public RuStorePushClientException(String message) {
		super(message);
	}
}
