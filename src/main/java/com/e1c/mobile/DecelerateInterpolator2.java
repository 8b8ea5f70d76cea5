/*
 * Eases animation progress along a base-100 exponential curve.
 */
package com.e1c.mobile;

import android.view.animation.Interpolator;

public final class DecelerateInterpolator2 implements Interpolator {

    public final static float normalizer = 1.0f / (float)(1.0f - Math.pow(100, -1.0f));

    @Override
    public float getInterpolation(float input) {
        float maxt = 1.0f;

        // Input 0 gives 0, input 0.5 gives about 0.09, and input 1 gives exactly 1.
        return 1.0f - (float)(1.0f - Math.pow(100, -(maxt - input))) * normalizer;
    }

}
