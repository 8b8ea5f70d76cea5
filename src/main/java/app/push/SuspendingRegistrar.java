/*
 * Declares a suspending register call that takes one String value.
 */
package app.push;

public interface SuspendingRegistrar {
    Object register(String value, kotlin.coroutines.Continuation continuation);
}
