/*
 * Starts a verification request chosen by method. Method 0 uses biometrics on API 23 or newer, and
 * method 1 uses the device credential. Anything else reports result code 2 with a localized "not
 * supported" message.
 */
package com.e1c.mobile;

import android.os.Build;

public final class BiometricAuthRunnable implements Runnable {
    public final String name;
    public final BiometricCallback callback;
    public final long timeout;
    public final int method;

    public BiometricAuthRunnable(int method, String name, BiometricCallback callback, long timeout) {
        this.method = method;
        this.name = name;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // On an API level below 23, method 0 is not 1, so it falls through to the not-supported
        // report.
        final boolean use_biometric = (Build.VERSION.SDK_INT >= 23) && (method == 0);
        final BiometricCallback fragment_callback = callback;
        final String description = name;
        final int method_id = method;

        if (use_biometric) {
            Biometrics.authenticate(null, description, fragment_callback);
        } else if (method_id == 1) {
            Biometrics.authenticateWithCredential(description, fragment_callback);
        } else {
            Biometrics.reportResult(2, Utils.NativeLoadString("IDS_VERIFICATION_METHOD_NOT_SUPPORTED"), timeout);
        }
    }
}
