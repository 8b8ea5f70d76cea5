/*
 * Animates the height of an ExpandableLayout panel, resizing it on every frame through
 * ExpandableLayout.setSize while keeping its width. The height runs from toHeight at time 0 to
 * fromHeight at time 1. While the owner is expanding, the panel's y is moved against startY and
 * the layout is refreshed.
 */
package com.e1c.mobile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int fromHeight;
    public final int toHeight;
    public final float startY;

    public final ExpandableLayout owner;
    /**
     * 0 selects changeHeight and any other value changePanelHeight. Both compute the same height
     * and differ only in where the panel's top is placed.
     */
    public final int mode;

    public HeightAnimation(ExpandableLayout owner, int fromHeight, int toHeight, float startY, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.startY = startY;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
        case 0:
            changeHeight(interpolatedTime);
            break;
        default:
            changePanelHeight(interpolatedTime);
            break;
        }
    }

    protected void changeHeight(float interpolatedTime) {
        int fromHeight = this.fromHeight;
        int toHeight = this.toHeight;

        ExpandableLayout owner = this.owner;
        View panel = owner.panel;

        // Example: from 200 and to 50 at time 0.4 give (int)(0.4*150)+50 = 110.
        int newHeight = (int) (interpolatedTime * (fromHeight - toHeight)) + toHeight;
        int width = panel.getLayoutParams().width;
        ExpandableLayout.setSize(panel, width, newHeight);

        if (owner.expanding) {
            // The panel is lifted by the height it has gained beyond toHeight. Its bottom stays at
            // startY + toHeight, so the panel grows upward.
            float bottomMost = startY - (panel.getHeight() - toHeight);
            panel.setY(bottomMost);
            ExpandableLayout.updateLayout(owner);
        }
    }

    protected void changePanelHeight(float interpolatedTime) {
        int fromHeight = this.fromHeight;
        int toHeight = this.toHeight;

        ExpandableLayout owner = this.owner;
        View panel = owner.panel;

        int newHeight = toHeight + (int) ((fromHeight - toHeight) * interpolatedTime);
        int width = panel.getLayoutParams().width;
        ExpandableLayout.setSize(panel, width, newHeight);

        if (owner.expanding) {
            // Here startY is the bottom edge itself: a panel 110 tall with startY 500 is placed at
            // y 390.
            float bottomMost = startY - panel.getHeight();
            panel.setY(bottomMost);
            ExpandableLayout.updateLayout(owner);
        }
    }
}
