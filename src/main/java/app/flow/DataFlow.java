/*
 * Declares an accessor for a coroutine Flow and a suspending call that takes a two-argument
 * transform.
 */
package app.flow;

public interface DataFlow {
    Object collectSafely(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.Continuation continuation);

    kotlinx.coroutines.flow.Flow getData();
}
