/*
 * Holds a volatile int state that starts at 3, so writes from one thread are visible to readers on
 * others, alongside an ActionQueue created per instance.
 */
package paymentstate;

import actions.ActionQueue;

import logging.LoggerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class StateHolder {
    public final ActionQueue logger;
    public volatile int state;

    public StateHolder(LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.logger = new ActionQueue();
        this.state = 3;
    }
}
