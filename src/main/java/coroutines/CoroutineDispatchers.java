package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatchers the payment flow runs its work on.
 */
public final class CoroutineDispatchers {
    public final CoroutineDispatcher io = Dispatchers.getIO();
}
