/*
 * Shared click handler that closes the NfcNdefTagManager static popup window, which must already
 * be set when the click arrives.
 */
package app.device;

import android.view.View;

import com.e1c.mobile.NfcNdefTagManager;

public final class DismissClickListener implements View.OnClickListener
{
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(View v)
    {
        NfcNdefTagManager.popupWindow.dismiss();
    }
}
