/*
 * Animation that slides a popup's overflow button horizontally between two offsets. Each frame
 * computes an offset from the interpolated time and sets the button's X from it.
 */
package app.device;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

import app.support.text.TextBuilder;

public class PopupSlideAnimation2 extends Animation {

    public final SmartToolbar.SmartToolbarPopup popup;
    public final float fromOffset;
    public final float toOffset;
    public final int widthMargin;

    public PopupSlideAnimation2(SmartToolbar.SmartToolbarPopup popup,
                                 float fromOffset, float toOffset, int margin) {
        super();
        this.popup = popup;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.widthMargin = margin;
    }

    @Override
    public void applyTransformation(float t, Transformation transformation) {
        float offset = TextBuilder.lerp(toOffset, fromOffset, t, fromOffset);
        // In left-to-right layout the offset is moved by the content width minus widthMargin; for
        // example, width 400 and margin 48 add 352.
        if (!popup.isRtl())
            offset += popup.contentContainer.getWidth() - widthMargin;
        popup.overflowButton.setX(offset);
    }
}
