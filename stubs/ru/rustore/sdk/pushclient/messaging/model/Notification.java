/*
 * Stand-in for ru.rustore.sdk.pushclient.messaging.model.Notification of the RuStore push SDK,
 * which Maven Central does not serve: the title and body of a message's notification part.
 */
package ru.rustore.sdk.pushclient.messaging.model;

public final class Notification {
	private final String title;
	private final String body;

	public Notification(String title, String body) {
		this.title = title;
		this.body = body;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}
}
