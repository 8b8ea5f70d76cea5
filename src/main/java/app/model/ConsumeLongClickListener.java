/*
 * Reports every long click as handled, so no further long-press action follows.
 */
package app.model;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final View view) {
        return true;
    }
}
