/*
 * One shared background thread that runs the tasks given to it one at a time, in order.
 */
package app.audio.route;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Threads for the data channels. */
public final class ExecutorHolder {
    public static final ExecutorService closeExecutor = Executors.newSingleThreadExecutor();
}
