/*
 * Stand-in for ru.rustore.sdk.pushclient.messaging.model.RemoteMessage of the RuStore push SDK,
 * which Maven Central does not serve: a message's data and its optional notification part.
 */
package ru.rustore.sdk.pushclient.messaging.model;

import java.util.Map;

public final class RemoteMessage {
	private final Map<String, String> data;
	private final Notification notification;

	public RemoteMessage(Map<String, String> data, Notification notification) {
		this.data = data;
		this.notification = notification;
	}

	public Map<String, String> getData() {
		return data;
	}

	public Notification getNotification() {
		return notification;
	}
}
