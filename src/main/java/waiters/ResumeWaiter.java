/*
 * Marker interface joining CoroutineScope and Selectable, adding no members of its own.
 */
package waiters;

import kotlinx.coroutines.CoroutineScope;

public interface ResumeWaiter extends CoroutineScope, Selectable {
}
