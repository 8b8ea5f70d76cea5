/*
 * Dialog button handler that aborts a running biometric check and reports code 1, the cancel code
 * also used by the authentication callbacks.
 */
package app.device;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import com.e1c.mobile.Biometrics;

/**
 * Слушатель событий диалога
 */
public final class BiometricCancelListener implements DialogInterface.OnClickListener {
    public final CancellationSignal cancellationSignal;
    public final Biometrics.BiometricResultCallback resultCallback;

    public BiometricCancelListener(CancellationSignal cancellationSignal,
                                   Biometrics.BiometricResultCallback resultCallback) {
        super();
        this.cancellationSignal = cancellationSignal;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The signal is cancelled before the result is delivered. The `which` argument is ignored,
        // so any button wired to this listener counts as a cancel.
        cancellationSignal.cancel();
        resultCallback.onResult(1, null);
    }
}
