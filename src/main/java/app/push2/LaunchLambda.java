/*
 * One-argument function that, given a TaskCompleter, launches a LaunchedTask in the stored
 * coroutine scope and returns Unit. The variant picks the LaunchedTask's last argument: 0 passes 0
 * and every other value passes 1, so variant 5 behaves like variant 1.
 */
package app.push2;

import concurrency.CoroutineUtils;
import concurrency.CoroutineScope;

import base.Unit;

import functions.Invokable;

import runtime.Action;
import runtime.Intrinsics;

import app.tasks.TaskCompleter;

public final class LaunchLambda extends Action implements Invokable {
    public final int variant;
    public final CoroutineScope scope;
    public final SessionAction action;
    public final String tag;

    public LaunchLambda(CoroutineScope scope, SessionAction action, String tag, int variant) {
        // Declares an arity of 1 to the Action base, matching invoke's single argument.
        super(1);
        this.variant = variant;
        this.scope = scope;
        this.action = action;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                TaskCompleter create = (TaskCompleter) obj;
                Intrinsics.checkNotNull(create, "$this$create");
                // The completer, stored action and tag are forwarded into the task; null, 0 and 3
                // are passed unchanged to the launch call.
                CoroutineUtils.launch(this.scope, null, 0, new LaunchedTask(create, null, this.action, this.tag, 0), 3);
                return Unit.INSTANCE;
            default:
                TaskCompleter create2 = (TaskCompleter) obj;
                Intrinsics.checkNotNull(create2, "$this$create");
                CoroutineUtils.launch(this.scope, null, 0, new LaunchedTask(create2, null, this.action, this.tag, 1), 3);
                return Unit.INSTANCE;
        }
    }
}
