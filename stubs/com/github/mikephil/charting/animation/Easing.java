// Stand-in for MPAndroidChart's easing functions (see stubs/com/github/mikephil/charting): Linear is
// the interpolator the chart screen hands to its animator.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    public static final EasingFunction Linear = input -> input;

    public interface EasingFunction extends TimeInterpolator {
    }

    private Easing() {
    }
}
