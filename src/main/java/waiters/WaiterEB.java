/*
 * Wraps one ChildHandle and prints it inside WaiterEB(...) from toString; it has no other
 * behaviour.
 */
package waiters;

import kotlinx.coroutines.ChildHandle;

public final class WaiterEB {
    public final ChildHandle adapter;

    public WaiterEB(ChildHandle childHandle) {
        this.adapter = childHandle;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.adapter + ")";
    }
}
