/*
 * Holds two process-wide lazy values, a single-thread executor service and a main-looper Handler,
 * each created on its first getValue.
 */
package app.tasks;

public abstract class Threading {

    public static final kotlin.Lazy executorService$delegate = kotlin.LazyKt.lazy(ExecutorFactory.fixedThreadPool);
    public static final kotlin.Lazy mainHandler$delegate = kotlin.LazyKt.lazy(ExecutorFactory.mainLooperHandler);
}
