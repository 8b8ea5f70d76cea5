/*
 * Immutable wrapper around one int value set at construction.
 */
package com.e1c.mobile;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
