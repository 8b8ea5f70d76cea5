/*
 * Clears the activity's dialog field when the user cancels the confirmation dialog built by
 * ShowDialogClickListener, so the activity no longer references it.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Закрытие диалога
 */
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    public final CaptureActivity activity;

    public DialogCancelListener2(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.dialog = null;
    }
}
