package com.e1c.mobile;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * While the popup is expanded, this layout's width is forced to bottomPanel.height and its
 * children receive no touches.
 */
class SmartToolbar$SmartToolbarPopup$11 extends LinearLayout {
    public final SmartToolbarPopup popup;

    public SmartToolbar$SmartToolbarPopup$11(SmartToolbarPopup popup, Context context) {
        super(context);
        this.popup = popup;
    }

    @Override
    public final void onMeasure( int widthMeasureSpec , int heightMeasureSpec ) {
        super.onMeasure(SmartToolbarPopup.isExpanded(popup) ? View.MeasureSpec.makeMeasureSpec(popup.bottomPanel.height, View.MeasureSpec.EXACTLY) : widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event while expanded routes all touches to this layout instead of its
        // children.
        if (SmartToolbarPopup.isExpanded(popup))
            return true;
        return false;
    }
}
