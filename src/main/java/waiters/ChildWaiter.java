/*
 * Adapts a CancellableContinuation to the ChildHandle callback, passing each onChildCompleted
 * call's statement and int straight to completeChild without any checks.
 */
package waiters;

import coroutines.CancellableContinuation;
import coroutines.ChildHandle;
import sync.RoomStatement;

public final class ChildWaiter implements ChildHandle {
    public final CancellableContinuation continuation;

    public ChildWaiter(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // coroutines.ChildHandle
    public final void onChildCompleted(RoomStatement roomStatement, int i) {
        this.continuation.completeChild(roomStatement, i);
    }
}
