package utils;

import android.util.Log;

import actions.ActionQueue;

import kotlin.jvm.functions.Function0;

/**
 * Helpers the payment sheet's screens use to post messages to a router's queue.
 */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    /**
     * Writes the text the message builds to the debug log; the queue names the sender only.
     */
    public static void submit(ActionQueue queue, Function0 message) {
        Log.d("PaySheet", String.valueOf(message.invoke()));
    }

    /**
     * Writes the text the message builds to the info log.
     */
    public static void info(ActionQueue queue, Function0 message) {
        Log.i("PaySheet", String.valueOf(message.invoke()));
    }
}
