/*
 * Holds a kind with left and top values. The values come from the constructors or from a view's
 * position, are mapped to fixed numbers and are formatted as text for kind 10.
 */
package com.e1c.mobile;

import android.view.View;

import strings.StringUtils;

import z1.i1_2;

public class ViewBounds {
    public final int kind;

    public int left;
    public int top;

    public ViewBounds(int i) {
        this.kind = i;
    }

    public ViewBounds(int left, int top, int kind) {
        this.kind = kind;
        this.left = left;
        this.top = top;
    }

    /**
     * Takes the view from holder and records its left and top edges relative to its parent.
     */
    public void captureBounds(i1_2 holder) {
        View view = holder.a;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    /**
     * Maps top to a fixed number: 2 gives 10, 5 gives 11, 29 gives 12, 42 gives 16, 22 gives
     * 1073741824, 23 gives 15 and any other value gives 0.
     */
    public int getMask() {
        int i = this.top;
        if (i == 2) {
            return 10;
        }
        if (i == 5) {
            return 11;
        }
        if (i == 29) {
            return 12;
        }
        if (i == 42) {
            return 16;
        }
        if (i == 22) {
            return 1073741824;
        }
        return i == 23 ? 15 : 0;
    }

    public String toString() {
        switch (this.kind) {
            case 10:
                // For kind 10 the text is built from "<", left and a space, then top and ">".
                // Every other kind falls back to Object's default text.
                return StringUtils.appendAndBuild(new StringBuilder("<").append(this.left).append(' '), this.top, '>');
            default:
                return super.toString();
        }
    }
}
