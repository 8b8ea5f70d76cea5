/*
 * Relays fingerprint sensor callbacks to a FingerprintDialogFragment by posting messages to its
 * authenticationCallback handler. Message what 1 carries a help or not-recognized text, 2 carries
 * an error id with its text, and 3 signals success. Two error ids skip the handler entirely.
 */
package com.e1c.mobile;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final Biometrics.FingerprintDialogFragment dialog;

    public FingerprintCallback(Biometrics.FingerprintDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // Error ids 5 and 10 close the dialog at once and report result 1 with no data straight to
        // its callback. Every other error goes through the handler.
        if (errMsgId == 5 || errMsgId == 10) {
            dialog.dismiss();
            dialog.callback.onResult(1, null);
        } else {
            dialog.authenticationCallback.obtainMessage(2, errMsgId, 0, errString).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected finger sends a string loaded through Utils.NativeLoadString rather than a
        // system text.
        dialog.authenticationCallback.obtainMessage(1, Utils.NativeLoadString("IDS_FINGERPRINT_NOT_RECOGNIZED")).sendToTarget();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        dialog.authenticationCallback.obtainMessage(1, helpString).sendToTarget();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // Success carries no payload; both int arguments are 0.
        dialog.authenticationCallback.obtainMessage(3, 0, 0).sendToTarget();
    }
}
