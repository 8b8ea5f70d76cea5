/*
 * Holds a volatile integer state, starting at 3, plus its own ActionQueue. StateChangeLogMessage
 * reads that state to name it in log text.
 */
package app.flow.state;

import actions.ActionQueue;
import kotlin.jvm.internal.Intrinsics;
import logging.LoggerFactory;

public final class LongPollingStateManager {
    public final ActionQueue lock;
    public volatile int state;


    public LongPollingStateManager(LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.lock = new ActionQueue();
        this.state = 3;
    }
}
