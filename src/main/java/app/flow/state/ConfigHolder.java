/*
 * Mutable holder of a PlatformBridge delegate, which is null until assigned.
 */
package app.flow.state;

import app.compat.PlatformBridge;

public final class ConfigHolder {
    public PlatformBridge delegate;
}
