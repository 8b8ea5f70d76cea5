/*
 * Forwards FingerprintManager events to a Biometrics.FingerprintDialog. Cancellations close the
 * dialog and report result 1 directly through the dialog's callback. Every other event is posted
 * as a Message to the dialog's handler: what=1 carries text to show the user (no match, or a help
 * hint), what=2 an error with its id in arg1 and its text in obj, and what=3 success. The handler
 * decides how the dialog reacts to each.
 */
package app.device;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Message;

import com.e1c.mobile.Biometrics;
import com.e1c.mobile.Utils;

/**
 * Callback результата биометрической идентификации
 */
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final Biometrics.FingerprintDialog callback;

    public FingerprintAuthCallback(Biometrics.FingerprintDialog callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        switch(errMsgId){
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                // The dialog is dismissed before the cancel result is reported.
                this.callback.dismiss();
                this.callback.callback.onResult(1, null);
                break;
            default:
                // what=2, arg1 = error id, arg2 = 0, obj = error text.
                this.callback.handler.
                        obtainMessage(2, errMsgId, 0, errString).
                        sendToTarget();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A finger that does not match is sent as what=1 with a localized text loaded by its
        // resource key.
        final Message msg = this.callback.handler.obtainMessage(
                1,
                Utils.NativeLoadString("IDS_FINGERPRINT_NOT_RECOGNIZED")
        );
        msg.sendToTarget();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        final Message msg = this.callback.handler.obtainMessage(
                1,
                helpString
        );
        msg.sendToTarget();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // Success is sent as what=3 with zero arguments and no object; the AuthenticationResult is
        // not forwarded.
        final Message msg = this.callback.handler.obtainMessage(3, 0, 0);
        msg.sendToTarget();
    }
}
