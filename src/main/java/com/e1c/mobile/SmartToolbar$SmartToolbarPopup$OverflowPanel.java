package com.e1c.mobile;

import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List of overflow items. It ignores touches while the popup is expanded.
 */
final class SmartToolbar$SmartToolbarPopup$OverflowPanel extends ListView {
    public final SmartToolbarPopup popup;

    public SmartToolbar$SmartToolbarPopup$OverflowPanel(SmartToolbarPopup popup) {
        super(popup.context);
        this.popup = popup;
    }

    @Override
    public final boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        // While expanded, events are reported as handled without reaching the list.
        if (SmartToolbarPopup.isExpanded(popup)) {
            result = true;
        } else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public final void onMeasure(final int widthSpec, int unspecifiedSpec) {

        // The parent's height spec is ignored. The height is always exactly the gap from
        // Buttons.bottom to bounds.bottom.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(popup.bounds.bottom  - popup.Buttons.bottom,
                MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean hasWindowFocus() {
        if (super.hasWindowFocus())
            return true;
        return false;
    }
}
