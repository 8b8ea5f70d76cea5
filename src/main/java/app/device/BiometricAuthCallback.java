/*
 * Maps BiometricPrompt outcomes onto the numeric codes of Biometrics.BiometricResultCallback: 0
 * for success, 1 for a cancel without text, and 2 for any other error together with its message.
 */
package app.device;

import android.hardware.biometrics.BiometricPrompt;

import com.e1c.mobile.Biometrics;

/**
 * Callback результата биометрической идентификации
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback{
    public final Biometrics.BiometricResultCallback callback;

    public BiometricAuthCallback(Biometrics.BiometricResultCallback resultCallback) {
        super();
        callback = resultCallback;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // System and user cancellations both become code 1, the same code BiometricCancelListener
        // reports.
        switch(errorCode){
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                callback.onResult(1, null);
                break;
            default:
                callback.onResult(2, (String) errString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        callback.onResult(0, null);
    }
}
