/*
 * Animates an ExpandableLayout panel's width while keeping its height, and repositions the panel
 * and its title and icon views on each frame. The width runs from toWidth at time 0 to fromWidth
 * at time 1. In a reversed layout the panel stays at startX and both children sit at 0. Otherwise
 * the panel's right edge is held at endX and the children are offset from its width. The two modes
 * differ only in which child is offset by toWidth and which by fromWidth.
 */
package com.e1c.mobile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SizeSlideAnimation extends Animation {
    public final int fromWidth;
    public final int toWidth;
    public final float startX;
    public final float endX;

    public final ExpandableLayout owner;
    /**
     * 0 selects changePanelWidth and any other value changeIconWidth.
     */
    public final int mode;

    public SizeSlideAnimation(ExpandableLayout owner, int fromWidth, int toWidth, float startX, float endX, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
        case 0:
            changePanelWidth(interpolatedTime);
            break;
        default:
            changeIconWidth(interpolatedTime);
            break;
        }
    }

    protected void changePanelWidth(float interpolatedTime) {
        int fromWidth = this.fromWidth;
        int toWidth = this.toWidth;

        ExpandableLayout owner = this.owner;
        View iconView = owner.iconView;
        View titleView = owner.titleView;
        View panel = owner.panel;

        // Example: from 300 and to 80 at time 0.5 give (int)(0.5*220)+80 = 190.
        int newWidth = (int) (interpolatedTime * (fromWidth - toWidth)) + toWidth;
        int height = panel.getLayoutParams().height;
        ExpandableLayout.setSize(panel, newWidth, height);

        if (owner.isReversed()) {
            panel.setX(startX);
            titleView.setX(0.0f);
            iconView.setX(0.0f);
        } else {
            // Right-anchored: a panel 190 wide with endX 400 is placed at x 210.
            float leftMost = endX - panel.getWidth();
            panel.setX(leftMost);
            // The title sits at panel width minus toWidth and the icon at panel width minus
            // fromWidth. With width 190 these are 110 and -110.
            titleView.setX(panel.getWidth() - toWidth);
            iconView.setX(panel.getWidth() - fromWidth);
        }
    }

    protected void changeIconWidth(float interpolatedTime) {
        int fromWidth = this.fromWidth;
        int toWidth = this.toWidth;

        ExpandableLayout owner = this.owner;
        View iconView = owner.iconView;
        View titleView = owner.titleView;
        View panel = owner.panel;

        int newWidth = (int) (interpolatedTime * (fromWidth - toWidth)) + toWidth;
        int height = panel.getLayoutParams().height;
        ExpandableLayout.setSize(panel, newWidth, height);

        if (owner.isReversed()) {
            panel.setX(startX);
            titleView.setX(0.0f);
            iconView.setX(0.0f);
        } else {
            float leftMost = endX - panel.getWidth();
            panel.setX(leftMost);
            // Swapped against changePanelWidth: here the title follows fromWidth and the icon
            // follows toWidth.
            titleView.setX(panel.getWidth() - fromWidth);
            iconView.setX(panel.getWidth() - toWidth);
        }
    }
}
