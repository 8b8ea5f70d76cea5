/*
 * Frame layout that applies its rotation at layout time around its centre and swaps the width and
 * height specs when turned a quarter. setRotation only stores the angle and requests a layout;
 * onMeasure and onLayout then use the stored angle.
 */
package com.e1c.mobile.recogn;

import android.content.Context;
import android.widget.FrameLayout;

public final class RotatableFrameLayout extends FrameLayout
{
    public float rotation;
    
    public RotatableFrameLayout(Context context)
    {
        super(context);
    }
    
    @Override
    public void setRotation(float rotation)
    {
        this.rotation = rotation;
        requestLayout();
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // The pivot is recomputed from the current size on every layout, so the rotation stays
        // centred after a resize.
        this.setPivotX(this.getWidth() >> 1);
        this.setPivotY(this.getHeight() >> 1);
        super.setRotation(this.rotation);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // При повороте на 90 или 270 градусов ширина и высота меняются местами
        if (this.rotation == 90 || this.rotation == 270)
        {
            // The swap happens only for exactly 90 or 270, so values such as -90 or 450 are
            // measured unswapped.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
