/*
 * Stand-in for ru.rustore.sdk.core.exception.RuStoreException of the RuStore SDK core, which Maven
 * Central does not serve: the base of the SDK's errors.
 */
package ru.rustore.sdk.core.exception;

public class RuStoreException extends RuntimeException {
	public RuStoreException(String message) {
		super(message);
	}
}
