/*
 * Forwards each change of the primary clip on the system clipboard to native code through
 * Clipboard.NativeOnClipboardChange.
 */
package com.e1c.mobile;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    @Override
    public void onPrimaryClipChanged() {
        Clipboard.NativeOnClipboardChange();
    }
}
