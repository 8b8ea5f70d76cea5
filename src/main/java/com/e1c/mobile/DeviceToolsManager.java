package com.e1c.mobile;

/**
 * Written from its callers: CaptureActivity's static entry points call b() first and drop the
 * result, the same way they read the trace flag (Utils.DEBUG) and drop it.
 */
public final class DeviceToolsManager {
    public static boolean b() {
        return Utils.logEnabled;
    }
}
