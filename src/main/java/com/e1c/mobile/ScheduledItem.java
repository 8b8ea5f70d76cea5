/*
 * Immutable App.PermissionRequest that reports timestamp as its callback id and count as its
 * request code, and supplies no callback. Each getter switches on kind, but both branches return
 * the same value, so kind does not change any result.
 */
package com.e1c.mobile;

import java.util.function.Consumer;

public final class ScheduledItem implements App.PermissionRequest
{
    public final int kind;
    public final int count;
    public final long timestamp;

    public ScheduledItem(int count, int kind, long timestamp) {
        this.kind = kind;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public final long getCallbackId() {
        switch(kind) {
            case 0:
                return timestamp;
            default:
                return timestamp;
        }
    }

    @Override
    public final int getRequestCode() {
        switch(kind) {
            case 0:
                return count;
            default:
                return count;
        }
    }

    @Override
    public final Consumer getCallback() {
        switch(kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
