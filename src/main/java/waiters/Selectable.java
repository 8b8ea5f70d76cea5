/*
 * Two resume entry points: one given a continuation and a value, one given only a value.
 */
package waiters;

import kotlin.coroutines.Continuation;

public interface Selectable {
    Object tryResume(Continuation continuation, Object obj);

    Object tryResumeValue(Object obj);
}
