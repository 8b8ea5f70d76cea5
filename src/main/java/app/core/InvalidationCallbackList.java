/*
 * Keeps the remote callbacks registered with the multi-instance invalidation service and cleans up
 * after one whose process has died.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import app.runtime.Intrinsics;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        this.service = service;
    }

    @Override // android.os.RemoteCallbackList
    public final void onCallbackDied(IInterface callback, Object cookie) {
        Intrinsics.checkNotNullParameter((InvalidationCallback) callback, "callback");
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        // The cookie must be the Integer given at registration; it is removed from the service's c
        // collection.
        this.service.c.remove((Integer) cookie);
    }
}
