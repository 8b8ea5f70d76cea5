/*
 * Implements DelayedValue with an id fixed at construction, a constant delay of 9500, and a null
 * callback.
 */
package com.e1c.mobile;

import java.util.function.Consumer;

public final class FixedIdSource implements DelayedValue {
    public final long id;

    public FixedIdSource(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getDelay() {
        return 9500;
    }

    @Override
    public Consumer getCallback() {
        return null;
    }
}
