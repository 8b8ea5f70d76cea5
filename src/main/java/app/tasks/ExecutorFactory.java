/*
 * Creates the two execution targets that Threading holds lazily. Index 0 returns a new
 * single-thread ExecutorService, and any other index returns a Handler bound to the main Looper.
 * Every invoke creates a new object, so sharing comes from the Lazy wrappers in Threading.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ExecutorFactory extends Lambda implements Function0 {

    public final int caseIndex;
    public static final ExecutorFactory fixedThreadPool = new ExecutorFactory(0, 0);
    public static final ExecutorFactory mainLooperHandler = new ExecutorFactory(0, 1);
    public ExecutorFactory(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                ExecutorService executor = Executors.newFixedThreadPool(1);
                return executor;
            default:
                Handler mainHandler = new Handler(Looper.getMainLooper());
                return mainHandler;
        }
    }
}
