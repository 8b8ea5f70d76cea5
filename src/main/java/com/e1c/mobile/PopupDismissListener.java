package com.e1c.mobile;

import android.widget.PopupWindow;

/**
 * Closing the NFC scan popup, by its cancel button or by a touch outside it, ends the scan session.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener
{
	@Override
	public final void onDismiss()
	{
		NfcNdefTagManager.shutDownActiveScanning();
	}
}
