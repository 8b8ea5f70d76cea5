/*
 * Switches the device torch on or off and reports whether one exists; Camera2TorchController and
 * LegacyTorchController implement it.
 */
package com.e1c.mobile;

public interface TorchController {
    void setTorchEnabled(boolean z);

	boolean isTorchAvailable();
}
