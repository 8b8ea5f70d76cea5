/*
 * Android transition whose behaviour is chosen by mode. In mode 0, J and K ignore the captured
 * values and build a 300 ms ValueAnimator from -1 to 0, driven by SlideUpdateListener and finished
 * by FadeEndListener, with visible set to true in J and false in K. In mode 1, g records the
 * view's alpha under the android:fade:transitionAlpha key. J then fades from that alpha toward 1
 * and K toward 0, both through animateFade.
 */
package ui.payment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.transition.f0_2;
import androidx.transition.g_2;
import androidx.transition.h_2;
import androidx.transition.w_2;
import androidx.transition.x_2;

public final class FadeTransition extends f0_2 {
    public final int mode;

    /**
     * Stores only the mode; the byte argument is not used.
     */
    public FadeTransition(int i, byte b) {
        this.mode = i;
    }

    public static ValueAnimator createFadeAnimator(View view, boolean z) {
        View view2 = view;
        float translationY = view2.getTranslationY();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{-1.0f, 0.0f});
        ofFloat.setDuration(300L);
        ValueAnimator valueAnimator = ofFloat;
        // The view's current translation Y is read once, before the animation starts, and handed
        // to the update listener.
        ofFloat.addUpdateListener(new SlideUpdateListener(view2, translationY, z));
        valueAnimator.addListener(new FadeEndListener(view2, z));
        return valueAnimator;
    }

    @Override
    public final Animator J(View view, w_2 values) {
        View view2 = view;
        switch (this.mode) {
            case 0:
                Animator animator = null;
                if (view2 != null) {
                    animator = createFadeAnimator(view2, true);
                }
                return animator;
            default:
                float f = 0.0f;
                Float f2 = values != null ? (Float) values.a.get("android:fade:transitionAlpha") : null;
                // A missing value starts the fade at 0, and a recorded 1 is also treated as 0. For
                // example, a recorded 0.4 fades from 0.4 to 1, while a recorded 1 or no value
                // fades from 0 to 1.
                float f7 = f2 != null ? f2.floatValue() : 0.0f;
                if (f7 != 1.0f) {
                    f = f7;
                }
                return animateFade(view2, f, 1.0f);
        }
    }

    @Override
    public final Animator K(View view, w_2 values) {
        float f;
        View view2 = view;
        switch (this.mode) {
            case 0:
                return createFadeAnimator(view2, false);
            default:
                x_2.a.getClass();
                // Without a recorded alpha, the fade-out starts from 1 and runs from 1 to 0.
                Float f2 = values != null ? (Float) values.a.get("android:fade:transitionAlpha") : null;
                if (f2 != null) {
                    f = f2.floatValue();
                } else {
                    f = 1.0f;
                }
                return animateFade(view2, f, 0.0f);
        }
    }

    public ObjectAnimator animateFade(View view, float f, float f2) {
        View view2 = view;
        float f3 = f2;
        // Equal start and end values give no animator, for example a fade-out whose recorded alpha
        // is already 0.
        if (f == f3) {
            return null;
        }
        x_2.a.i(view2, f);
        // A one-value ObjectAnimator takes its start from the property's value at the moment it
        // starts.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view2, x_2.b, new float[]{f3});
        ofFloat.addListener(new h_2(view2));
        a(new g_2(0, view2));
        return ofFloat;
    }

    @Override
    public void g(w_2 values) {
        switch (this.mode) {
            case 1:
                f0_2.H(values);
                values.a.put("android:fade:transitionAlpha", Float.valueOf(x_2.a.h(values.b)));
                return;
            default:
                super.g(values);
                return;
        }
    }

    /**
     * Forces mode 1 and stores the int in the inherited field y.
     */
    public FadeTransition(int i) {
        this.mode = 1;
        this.y = i;
    }
}
