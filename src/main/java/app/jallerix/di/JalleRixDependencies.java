/*
 * Holds the app context, the finish-code receiver and two action queues that other code reads as
 * public final fields. The constructor throws on any null argument before it assigns a field, so
 * an instance either gets every field set or is never created.
 */
package app.jallerix.di;

import android.content.Context;

import app.flow.state.FinishCodeReceiver;

import logging.LoggerFactory;

import actions.ActionQueue;

import kotlin.jvm.internal.Intrinsics;

public final class JalleRixDependencies {
    public final Context appContext;
    public final ActionQueue defaultDisplayMode;
    public final ActionQueue displayMode;
    public final FinishCodeReceiver finishCodeReceiver;

    public JalleRixDependencies(
            Context context,
            FinishCodeReceiver finishCodeReceiver, ActionQueue actionQueue,
            LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
        Intrinsics.checkNotNullParameter(actionQueue, "displayMode");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.appContext = context;
        this.finishCodeReceiver = finishCodeReceiver;
        this.displayMode = actionQueue;
        // Each instance gets its own new queue here, which is a separate object from the
        // displayMode queue the caller passes in.
        this.defaultDisplayMode = new ActionQueue();
    }
}
