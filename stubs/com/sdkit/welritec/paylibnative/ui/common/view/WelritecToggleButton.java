// Stand-in for the payment library's WelritecToggleButton (the payment sheet's on/off switch, whose
// thumb view the switch animation scales); the library is not in the tree or on Maven Central.
// Only the members the tree calls.
package com.sdkit.welritec.paylibnative.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WelritecToggleButton extends FrameLayout {
    private final View thumb;

    public WelritecToggleButton(Context context) {
        this(context, null);
    }

    public WelritecToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new View(context);
        addView(thumb);
    }

    public final View getThumb() {
        return thumb;
    }
}
