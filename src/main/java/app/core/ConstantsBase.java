/*
 * An abstract coroutine context element holding one shared, eagerly created ActionQueue.
 */
package app.core;

import actions.ActionQueue;

import kotlin.coroutines.CoroutineContext.Element;

public abstract class ConstantsBase implements Element {
    public static final ActionQueue DEFAULT_INSTANCE = new ActionQueue();
}
