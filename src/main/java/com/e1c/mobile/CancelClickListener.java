/*
 * Ignores every click, so a dialog button given this listener runs no code of its own.
 */
package com.e1c.mobile;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
