/*
 * Updates the fingerprint dialog by message code. Codes 1 and 2 show the message text in the error
 * colour. Code 4 restores the touch-sensor prompt in the default colour. Code 3 dismisses the
 * dialog and passes arg1 and the text to its callback. Codes 1 and 2 each schedule a follow-up two
 * seconds later: after 1 the prompt comes back, and after 2 the dialog closes with status 2.
 */
package com.e1c.mobile;

import android.os.Handler;
import android.os.Message;

public final class BiometricResultHandler extends Handler
{
    public final Biometrics.FingerprintDialogFragment owner;

    public BiometricResultHandler(Biometrics.FingerprintDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {

        int what = msg.what;
        if (what != 1) {
            if (what != 2) {
                if (what != 3) {
                    if (what != 4) {
                        return;
                    }

                    owner.updateFingerprintIcon(1);
                    owner.errorView.setTextColor(owner.defaultTextColor);
                    owner.errorView.setText(Utils.NativeLoadString("IDS_TOUCH_SENSOR"));
                    return;
                }

                owner.dismiss();

                AuthCallback authCallback = owner.callback;
                int arg1 = msg.arg1;
                Object o = msg.obj;
                // A null obj gives a null message rather than the text "null".
                authCallback.onResult(arg1, o != null ? o.toString() : null);
            } else {
                owner.updateFingerprintIcon(2);
                owner.errorView.setTextColor(owner.errorColor);
                owner.errorView.setText((CharSequence)msg.obj);

                // A pending code 4 is dropped first so that an earlier scheduled reset cannot
                // overwrite this error before the close runs.
                removeMessages(4);
                sendMessageDelayed(this.obtainMessage(3, 2, 0, msg.obj), 2000L);
            }
        } else {
            owner.updateFingerprintIcon(2);
            owner.errorView.setTextColor(owner.errorColor);
            owner.errorView.setText((CharSequence)msg.obj);

            removeMessages(4);
            sendMessageDelayed(this.obtainMessage(4), 2000L);
        }
    }
}
