/*
 * Keeps small secrets on the device and runs biometric or device-credential checks on behalf of
 * native code. Each secret is encrypted with a fresh AES-256 key in the Android keystore. It is
 * stored in the activity's private preferences as "<protection type>,<base64 IV+ciphertext>",
 * under the same name as the key alias. The begin* entry points report back through the native
 * *Complete and verificationFinished methods, passing the caller's cookie back unchanged. Reading
 * a protected value or verifying the user goes through startAuthentication (BiometricPrompt on API
 * 28+, FingerprintDialog on 23–27) or startDeviceCredential, whose BiometricResultCallback decides
 * what is reported.
 */
package com.e1c.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import app.device.BiometricCancelListener;
import app.device.BiometricAuthCallback;
import app.device.FingerprintAuthCallback;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class Biometrics {

    /**
     * Result types used throughout: 0 means success or proceed, 1 is passed on by beginGetData
     * without an error text, and 2 is an error with a description.
     */
    public interface BiometricResultCallback {
        void onResult(int resultType, String errorDescription);
    }

    /**
     * Fingerprint dialog for API 23–27: startAuthentication fills title, description and callback
     * before showing it, and the fingerprint callbacks drive the icon and texts by posting
     * messages to handler.
     */
    public static class FingerprintDialog extends DialogFragment implements DialogInterface.OnClickListener {

        /**
         * Passed to FingerprintManager.authenticate; the Cancel button cancels it.
         */
        public CancellationSignal cancellationSignal = new CancellationSignal();

        public Context context;
        public BiometricResultCallback callback;
        /**
         * Resolved when the dialog object is constructed, from App.sActivity; null below API 23.
         */
        public FingerprintManager fingerprintManager = getFingerprintManager();

        public String title;
        public String description;

        public Dialog dialog;
        public ImageView iconView;
        public TextView errorView;
        public TextView descriptionView;

        // icon state used to pick the transition animation
        public int state;
        public int errorColor;
        public int normalColor;

        /**
         * Created on the thread that constructs the dialog, which is the UI thread when reached
         * through beginGetData or beginVerification, so view updates below run there.
         */
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is a recoverable error: show it in red and reset to the touch prompt
                // after 2000 ms, replacing any reset already pending.
                if (msg.what == 1) {
                    setFingerprintState(2);
                    errorView.setTextColor(errorColor);
                    errorView.setText((CharSequence) msg.obj);
                    removeMessages(4);
                    sendMessageDelayed(obtainMessage(4), 2000);
                } else if (msg.what == 2) {
                    // Message 2 is a final error: show it, cancel a pending reset, and 2000 ms
                    // later deliver message 3 carrying result type 2 and the same text.
                    setFingerprintState(2);
                    errorView.setTextColor(errorColor);
                    errorView.setText((CharSequence) msg.obj);
                    removeMessages(4);
                    Message resultMessage = obtainMessage(3, 2, 0, msg.obj);
                    sendMessageDelayed(resultMessage, 2000);
                } else if (msg.what == 3) {
                    // Message 3 ends the dialog and reports arg1 as the result type, with obj's
                    // text as the description, or null when obj is null.
                    dismiss();
                    Object message = msg.obj;
                    callback.onResult(msg.arg1, message != null ? message.toString() : null);
                } else if (msg.what == 4) {
                    // Message 4 restores the normal icon, colour and prompt after a recoverable
                    // error.
                    setFingerprintState(1);
                    errorView.setTextColor(normalColor);
                    errorView.setText(Utils.NativeLoadString("IDS_TOUCH_SENSOR"));
                }
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the fragment, with its callback and cancellation signal, survives a
            // configuration change.
            setRetainInstance(true);
            // Not cancellable by back or outside taps, so the Cancel button is the only user exit
            // and it always cancels the signal.
            setCancelable(false);
            if (Build.VERSION.SDK_INT >= 23) {
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
            }
        }

        /**
         * Moves the icon between states 0 (initial), 1 (prompt), 2 (error) and 3. Only 0→1 and 1→2
         * (fp_to_error drawable) and 2→1 and 1→3 (error_to_fp drawable) are handled. Any other
         * pair returns early and leaves this.state unchanged. For example, going from 1 to 2 sets
         * the fp_to_error drawable and starts its animation. Going from 0 to 1 sets the same
         * drawable but does not animate it, because neither state is 2.
         */
        public final void setFingerprintState(int state) {
            if (Build.VERSION.SDK_INT < 23) return;
            Drawable drawable = null;
            if ((this.state == 0 && state == 1)
                    || (this.state == 1 && state == 2)) {
                drawable = context.getDrawable(R.drawable.fingerprint_dialog_fp_to_error);
            } else if ((this.state == 2 && state == 1)
                    || (this.state == 1 && state == 3)) {
                drawable = context.getDrawable(R.drawable.fingerprint_dialog_error_to_fp);
            }
            if (drawable == null) {
                return;
            }
            AnimatedVectorDrawable animatedDrawable = null;
            if (drawable instanceof AnimatedVectorDrawable) {
                animatedDrawable = (AnimatedVectorDrawable) drawable;
            }
            iconView.setImageDrawable(drawable);
            if (animatedDrawable != null) {
                // Animates only when the error state is entered or left.
                if ((this.state == 2) != (state == 2)) {
                    animatedDrawable.start();
                }
            }
            this.state = state;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            this.context = getContext();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title != null ? title : "");
            alertDialogBuilder.setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), this);
            LayoutInflater layoutInflater =  LayoutInflater.from(context);
            View layout = layoutInflater.inflate(R.layout.fingerprint_dialog_layout,  null);
            descriptionView = layout.findViewById(R.id.fingerprint_description);
            iconView = layout.findViewById(R.id.fingerprint_icon);
            errorView = layout.findViewById(R.id.fingerprint_error);
            errorView.setText(Utils.NativeLoadString("IDS_TOUCH_SENSOR"));
            errorColor = Color.RED;
            // Captured before any error colouring so message 4 can restore the original colour.
            normalColor = errorView.getCurrentTextColor();
            if (description != null) {
                descriptionView.setText(description);
            }
            alertDialogBuilder.setView(layout);
            this.dialog = alertDialogBuilder.create();
            return dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Cancelling ends the pending FingerprintManager authentication.
                cancellationSignal.cancel();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Forces state 0 so the 0→1 transition always applies and the icon is reset on every
            // resume.
            this.state = 0;
            setFingerprintState(1);
        }
    }

    /**
     * Callback of the device-credential confirmation currently in progress, started with request
     * code 6000; only one is held at a time.
     */
    public static BiometricResultCallback pendingCallback;

    @Keep
    public static boolean containsKey(String key) {
        // Same activity-private preferences that beginPutData writes, so this tells whether a
        // secret with that name was stored.
        SharedPreferences prefs = App.sActivity.getPreferences(Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static FingerprintManager getFingerprintManager() {
        return Build.VERSION.SDK_INT >= 23 ? (FingerprintManager) App.sActivity.getSystemService(Context.FINGERPRINT_SERVICE)
                : null;
    }

    public static KeyStore getKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with no stream, before entries can be read or
        // written.
        keyStore.load(null);
        return keyStore;
    }

    public static String getAppLabel() {
        try {
            PackageManager pm = App.sActivity.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(App.sActivity.getPackageName(), 0)).toString();
        } catch (Exception ex) {
            // An empty label is used as the prompt title if the package lookup fails.
            return "";
        }
    }

    @Keep
    public static int getCurrentBiometricVerificationMethod() {
        try {
            // Maps the secure setting: -1→0, 1→1, 2→2, and any other value, such as 0 or 5, →3.
            int promptType = Settings.Secure.getInt(App.sActivity.getContentResolver(),
                    "biometrics_prompt_type");
            if (promptType == -1) {
                return 0;
            } else if (promptType == 1) {
                return 1;
            } else if (promptType == 2) {
                return 2;
            } else {
                return 3;
            }
        } catch (Exception ex) {
            // When the setting cannot be read, this falls back to probing the device: 1 if a
            // fingerprint is enrolled, 2 if BiometricPrompt is usable, otherwise 0.
            return isFingerprintAvailable() ? 1 : (canUseBiometricPrompt() ? 2 : 0);
        }

    }

    public static boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install, so they count as held.
        return Build.VERSION.SDK_INT < 23 || App.sActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canUseBiometricPrompt() {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        if (!hasPermission(Manifest.permission.USE_BIOMETRIC)) {
            return false;
        }
        App activity = App.sActivity;
        // The signal is cancelled before authenticate is called, so the call serves only as a
        // probe of whether BiometricPrompt can start.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // stays 0 unless the prompt reports an error
        Integer expectedErrorCode = 0;
        Object[] errorDetails = { expectedErrorCode, null };
        // Runs each command at once on the calling thread, so an error dispatched through it
        // during authenticate is already recorded when the call returns.
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };

        BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(activity).setTitle("Test")
                .setNegativeButton("Test", executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).build();
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                errorDetails[0] = errorCode;
                errorDetails[1] = errString;
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

            }
        };
        cancellationSignal.cancel();
        try {
            biometricPrompt.authenticate(cancellationSignal, executor, callback);
            // errorDetails[0] starts as expectedErrorCode itself. The result is true only if
            // authenticate threw nothing and no error code replaced that value.
            return expectedErrorCode.equals(errorDetails[0]);
        } catch (Exception ex) {
            return false;
        }
    }

    @Keep
    public static boolean isProtectionMethodSupported(int authenticationType, int verificationMethod) {
        // Types 0 and 1 need no special key protection and are always accepted.
        if (authenticationType == 0 || authenticationType == 1) {
            return true;
        } else if (authenticationType != 2 || !isVerificationMethodSupported(verificationMethod)) {
            return false;
        } else if (verificationMethod == 1) {
            return true;
        } else {
            // For type 2 with a method other than 1, support is proven by importing an AES key
            // that requires user authentication under a fixed throwaway alias and deleting it
            // again. Any exception, or an API level below 23, yields false.
            boolean biometricSupported = false;
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    final KeyStore keystore = getKeyStore();
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                    keyGenerator.init(256);
                    SecretKey secretKey = keyGenerator.generateKey();
                    KeyProtection.Builder builder =
                            new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                    builder.setUserAuthenticationRequired(true);
                    String tempAlias = "CB290078-8E1B-4773-88DF-4C5B8D88759D";
                    final KeyProtection keyProtection = builder.build();
                    // A leftover entry from an earlier probe is removed first so setEntry starts
                    // from a clean alias.
                    if (keystore.containsAlias(tempAlias)) {
                        keystore.deleteEntry(tempAlias);
                    }
                    keystore.setEntry(tempAlias, new KeyStore.SecretKeyEntry(secretKey), keyProtection);
                    keystore.deleteEntry(tempAlias);
                    biometricSupported = true;
                } catch (Exception ex) {
                }
            }
            return biometricSupported;
        }
    }

    public static Cipher getCipher(KeyStore keystore, String key, byte[] iv) throws GeneralSecurityException {
        // Loads the stored key under the alias with no password and prepares AES/CBC/PKCS7
        // decryption with the IV read from the stored data.
        SecretKey secret = (SecretKey) keystore.getKey(key, null);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
        return cipher;
    }

    public static void startDeviceCredential(String description, final BiometricResultCallback callback) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) App.sActivity.
                    getSystemService(Activity.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // The new callback replaces any previous one, and the previous caller is told its
                // request ended with result 1 before the new confirmation starts.
                BiometricResultCallback previousCallback = pendingCallback;
                pendingCallback = callback;
                if (previousCallback != null) {
                    previousCallback.onResult(1, null);
                }
                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(getAppLabel(), description);
                // The outcome arrives as an activity result for request code 6000, so this method
                // returns without calling the callback.
                App.sActivity.startActivityForResult(intent, 6000);
                return;
            }
        } catch (Exception ex) {
            callback.onResult(2, ex.getLocalizedMessage());
            return;
        }
        // Reached only when no KeyguardManager is available.
        callback.onResult(2, Utils.NativeLoadString("IDS_VERIFICATION_METHOD_NOT_SUPPORTED"));
    }

    public static void startAuthentication(Cipher cipher, String description, BiometricResultCallback callback) {
        try {
            String appLabel = getAppLabel();
            // API 28+ uses BiometricPrompt on the main executor; the Cancel button is handled by
            // BiometricCancelListener with the same signal and callback.
            if (Build.VERSION.SDK_INT >= 28) {
                App activity = App.sActivity;

                CancellationSignal signal = new CancellationSignal();
                String cancelLabel = Utils.NativeLoadString("IDS_CANCEL");
                BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(activity).setTitle(appLabel)
                        .setDescription(description).setNegativeButton(cancelLabel, activity.getMainExecutor(),
                                new BiometricCancelListener(signal, callback)).build();
                BiometricAuthCallback biometricAuthCallback = new BiometricAuthCallback(callback);
                // With a cipher, the prompt authorises that cipher as its CryptoObject, so keys
                // that need authentication for each use can decrypt afterwards.
                if (cipher != null) {
                    BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                    biometricPrompt.authenticate(cryptoObject, signal, activity.getMainExecutor(),
                            biometricAuthCallback);
                } else {
                    biometricPrompt.authenticate(signal, activity.getMainExecutor(), biometricAuthCallback);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // On API 23–27, title and description are kept on fields and applied in
                // onCreateDialog when the fragment is shown.
                FingerprintDialog dialog = new FingerprintDialog();
                dialog.title = appLabel;
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setTitle(appLabel != null ? appLabel : "");
                }
                dialog.description = description;
                if (dialog.descriptionView != null) {
                    dialog.descriptionView.setText(description != null ? description : "");
                }
                dialog.callback = callback;
                if (Build.VERSION.SDK_INT >= 23) {
                    FingerprintManager.CryptoObject cryptoObject = cipher != null ? new FingerprintManager.
                            CryptoObject(cipher) : null;
                    // Fingerprint authentication starts before the dialog is shown, and its events
                    // go through FingerprintAuthCallback to this dialog.
                    dialog.fingerprintManager.authenticate(cryptoObject,
                            dialog.cancellationSignal, 0, new FingerprintAuthCallback(dialog), null);
                    FragmentManager manager = App.sActivity.getFragmentManager();
                    dialog.show(manager, "");
                }
            } else {
                // Below API 23 neither path exists, so the callback gets result 2.
                callback.onResult(2, Utils.NativeLoadString("IDS_VERIFICATION_METHOD_NOT_SUPPORTED"));
            }
        } catch (Exception ex) {
            callback.onResult(2, ex.getLocalizedMessage());
        }
    }

    @Keep
    public static boolean isVerificationMethodSupported(int authenticationType) {
        // Any usable biometric makes every type supported.
        boolean biometricAvailable = isFingerprintAvailable() || canUseBiometricPrompt();
        if (biometricAvailable) return true;
        // Without biometrics, type 1 is accepted only when the keyguard is secured by a PIN,
        // pattern or password. For example, a device with a PIN and no fingerprint returns true
        // for 1 and false for 0.
        if (authenticationType == 1) {
            KeyguardManager keyguardManager = (KeyguardManager) App.sActivity.
                    getSystemService(Activity.KEYGUARD_SERVICE);
            return keyguardManager != null && keyguardManager.isKeyguardSecure();
        }
        return false;
    }

    /**
     * Implemented natively; reports the outcome of beginPutData with the caller's cookie.
     */
    public static native void putDataComplete(int resultType, String error, long callState);

    // result format: "<protection type>,<base64 of IV followed by ciphertext>"
    public static String encryptAndStore(String key, String plain, int authenticationType, int verificationMethod)
        throws Exception {

        final byte[] clearText = plain.getBytes("UTF-8");
        final KeyStore keystore = getKeyStore();
        StringBuffer encResult = new StringBuffer();
        // Protection type stored with the data: authentication type 1 gives 1, type 2 gives 3 with
        // verification method 1 and 2 otherwise, and anything else gives 0.
        int protectionType = 0;
        if (authenticationType == 1) {
            protectionType = 1;
        } else if (authenticationType == 2) {
            protectionType = verificationMethod == 1 ? 3 : 2;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        SecretKey secretKey = keyGenerator.generateKey();
        final KeyProtection keyProtection;
        if (Build.VERSION.SDK_INT >= 23) {
            KeyProtection.Builder builder =
                    new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Type 2 keys need user authentication for every use, so decryption must go through an
            // authenticated CryptoObject.
            if (protectionType == 2) {
                builder.setUserAuthenticationRequired(true);
            } else if (protectionType == 3) {
                // Type 3 keys are usable for 5 seconds after the user authenticates, which fits a
                // device-credential confirmation.
                builder.setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(5);
            } else if (protectionType == 1 && Build.VERSION.SDK_INT >= 28) {
                // Type 1 on API 28+ makes the key usable only while the device is unlocked; older
                // levels check the screen in beginGetData instead.
                builder.setUnlockedDeviceRequired(true);
            }
            keyProtection = builder.build();
        } else {
            keyProtection = null;
        }
        // An existing key with the same name is replaced, so earlier ciphertext under this name
        // can no longer be decrypted.
        if (keystore.containsAlias(key)) {
            keystore.deleteEntry(key);
        }
        keystore.setEntry(key, new KeyStore.SecretKeyEntry(secretKey), keyProtection);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // Encrypts with the in-memory key object, so storing a secret never asks for
        // authentication, whatever protection the keystore copy has.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The random IV is written ahead of the ciphertext; beginGetData reads its first 16 bytes,
        // one AES block, back as the IV.
        buf.write(cipher.getIV());
        buf.write(cipher.doFinal(clearText));
        if (encResult.length() > 0) {
            encResult.append(',');
        }
        encResult.append(protectionType);
        encResult.append(',');
        encResult.append(Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP));
        return encResult.toString();
    }

    @Keep
    public static void beginDeleteData(String key, long callState) {
        // Data is deleted only when a preference exists under the name; the keystore alias is then
        // removed if present.
        SharedPreferences prefs = App.sActivity.getPreferences(Context.MODE_PRIVATE);
        String error = null;
        if (prefs.contains(key)) {
            try {
                KeyStore keystore = getKeyStore();
                if (keystore.containsAlias(key)) {
                    keystore.deleteEntry(key);
                }
                SharedPreferences.Editor ed = prefs.edit();
                ed.remove(key);
                // commit writes synchronously, so the preference is gone when result 0 is
                // reported.
                ed.commit();
                deleteDataComplete(0, null, callState);
                return;
            } catch (Exception ex) {
                error = ex.getLocalizedMessage();
            }
        } else {
            // An unknown name is reported as result 2 with the not-found text.
            error = Utils.NativeLoadString("IDS_SECURE_STORAGE_DATA_NOT_FOUND");
        }
        deleteDataComplete(2, error, callState);
    }

    /**
     * Implemented natively; reports decrypted text or an error from beginGetData.
     */
    public static native void getDataComplete(int resultType, String error, String data, long callCookie);

    /**
     * Implemented natively; reports the outcome of beginDeleteData.
     */
    public static native void deleteDataComplete(int resultType, String error, long callCookie);

    @Keep
    public static void beginPutData(String key, String plain, final int authenticationType,
                                    int verificationMethod, final long callCookie) {
        // Checked before touching the keystore, so an unsupported combination leaves any existing
        // value and key as they are.
        if (!isProtectionMethodSupported(authenticationType, verificationMethod)) {
            putDataComplete(2, Utils.NativeLoadString("IDS_PROTECTION_METHOD_NOT_SUPPORTED"), callCookie);
            return;
        }
        try {
            SharedPreferences prefs = App.sActivity.getPreferences(Context.MODE_PRIVATE);
            // The name is used both as the keystore alias and as the preference key, and the
            // stored string is the output of encryptAndStore.
            String result = encryptAndStore(key, plain, authenticationType, verificationMethod);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(key, result);
            ed.commit();
            putDataComplete(0, null, callCookie);
        } catch (Exception ex) {
            putDataComplete(2, ex.getLocalizedMessage(), callCookie);
        }
    }

    /**
     * Implemented natively; reports the outcome of beginVerification.
     */
    public static native void verificationFinished(int resultType, String error, long callCookie);

    @Keep
    public static void beginGetData(String key, final String description, final long callCookie) {
        SharedPreferences prefs = App.sActivity.getPreferences(Context.MODE_PRIVATE);
        // A missing entry becomes "", which splits to a single empty field. parseInt then throws,
        // so it is reported as data not found, as is any malformed entry.
        String cipherData = prefs.getString(key, "");
        String[] cipherDataSplit = cipherData.split(",");
        final int protectionType;
        final byte[] encryptedWrapper;
        try {
            protectionType = Integer.parseInt(cipherDataSplit[0]);
            encryptedWrapper = Base64.decode(cipherDataSplit[1], Base64.DEFAULT);
        } catch (Exception ex) {
            getDataComplete(2, Utils.NativeLoadString("IDS_SECURE_STORAGE_DATA_NOT_FOUND"), null, callCookie);
            return;
        }
        // Below API 28 type 1 keys lack the unlocked-device restriction, so a non-interactive
        // screen is refused here instead.
        if (protectionType == 1 && Build.VERSION.SDK_INT < 28) {
            PowerManager manager = (PowerManager) App.sActivity.getSystemService(Context.POWER_SERVICE);
            if (!manager.isInteractive()) {
                getDataComplete(2, Utils.NativeLoadString("IDS_VERIFICATION_SCREEN_LOCKED"), null, callCookie);
                return;
            }
        }
        // Below API 23 type 2 keys cannot have been created with authentication, so they are
        // treated as absent.
        if (Build.VERSION.SDK_INT < 23 && protectionType == 2) {
            getDataComplete(2, Utils.NativeLoadString("IDS_SECURE_STORAGE_DATA_NOT_FOUND"), null, callCookie);
            return;
        }
        try {
            final KeyStore keystore = getKeyStore();
            // Splits the stored bytes into the 16-byte IV and the ciphertext. Data shorter than 16
            // bytes throws and is reported as result 2.
            final byte[] iv = new byte[16];
            System.arraycopy(encryptedWrapper, 0, iv, 0, iv.length);
            final byte[] encrypted = new byte[encryptedWrapper.length - iv.length];
            System.arraycopy(encryptedWrapper, iv.length, encrypted, 0, encrypted.length);

            Cipher temp = null;
            // Type 3 keys can only be used after the device credential has been confirmed, so
            // their cipher is created inside the callback. Types 0–2 get it now, which type 2
            // needs as the prompt's CryptoObject.
            if (protectionType != 3) {
                temp = getCipher(keystore, key, iv);
            }

            final Cipher cipher = temp;
            BiometricResultCallback biometricResultCallback = new BiometricResultCallback() {
                @Override
                public void onResult(int resultType, String errorDescription) {
                    // Result 0 decrypts; a decryption failure falls through to result 2 with the
                    // exception's message.
                    if (resultType == 0) {
                        try {
                            Cipher crypto = cipher;
                            if (crypto == null) {
                                crypto = getCipher(keystore, key, iv);
                            }
                            byte[] clear = crypto.doFinal(encrypted);
                            String data = new String(clear, "UTF-8");
                            getDataComplete(0, null, data, callCookie);
                            return;
                        } catch (Exception ex) {
                            errorDescription = ex.getLocalizedMessage();
                        }
                    } else if (resultType == 1) {
                        getDataComplete(1, null, null, callCookie);
                        return;
                    } else if (resultType != 2) {
                        // Result types other than 0, 1 and 2 are ignored, so nothing is reported
                        // for them.
                        return;
                    }
                    getDataComplete(2, errorDescription, null, callCookie);
                }
            };

            // Prompts and dialogs must start on the UI thread; types 0 and 1 skip authentication
            // and decrypt immediately through the same callback.
            App.sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (protectionType == 2) {
                        startAuthentication(cipher, description, biometricResultCallback);
                    } else if (protectionType == 3) {
                        startDeviceCredential(description, biometricResultCallback);
                    } else {
                        biometricResultCallback.onResult(0, null);
                    }
                }
            });
        } catch (Exception ex) {
            getDataComplete(2, ex.getLocalizedMessage(), null, callCookie);
        }
    }

    @Keep
    public static void beginVerification(int method, String title, long cookie) {
        // Methods not backed by biometrics or a secure keyguard are refused before any UI starts.
        if (!isVerificationMethodSupported(method)) {
            verificationFinished(2, Utils.NativeLoadString("IDS_VERIFICATION_METHOD_NOT_SUPPORTED"), cookie);
            return;
        }
        BiometricResultCallback biometricResultCallback = new BiometricResultCallback() {
            @Override
            public void onResult(int resultType, String errorDescription) {
                verificationFinished(resultType, errorDescription, cookie);
            }
        };
        App.sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Method 0 is a biometric check with no cipher. Method 1 is the device credential,
                // and anything else, including method 0 below API 23, is reported as unsupported.
                if (Build.VERSION.SDK_INT >= 23 && method == 0) {
                    startAuthentication(null, title, biometricResultCallback);
                } else if (method == 1) {
                    startDeviceCredential(title, biometricResultCallback);
                } else {
                    verificationFinished(2, Utils.NativeLoadString("IDS_VERIFICATION_METHOD_NOT_SUPPORTED"), cookie);
                }
            }
        });
    }

    public static boolean isFingerprintAvailable() {
        FingerprintManager manager = getFingerprintManager();
        // All conditions must hold: a FingerprintManager, API 23+, the fingerprint permission,
        // detected hardware and at least one enrolled finger.
        return manager != null && Build.VERSION.SDK_INT >= 23 && hasPermission(Manifest.permission.USE_FINGERPRINT)
                && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
