/*
 * Delivers a permission answer to a waiting thread. The value is written into the first slot of
 * the shared array before the lock is signalled. A null Boolean throws on unboxing, and then no
 * signal is sent.
 */
package app.device;

import com.e1c.mobile.App;

import java.util.function.Consumer;

public final class PermissionResultConsumer implements Consumer<Boolean> {
    public final App.ActivityResultLock callback;
    public final boolean[] granted;

    public PermissionResultConsumer(boolean[] zArr, App.ActivityResultLock activityResultLock) {
        this.granted = zArr;
        this.callback = activityResultLock;
    }

    @Override // java.util.function.Consumer
    public void accept(Boolean bool) {
        this.granted[0] = bool;
        this.callback.signal();
    }
}
