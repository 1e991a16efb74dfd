// Stand-in for MPAndroidChart's chart animator (see stubs/com/github/mikephil/charting): holds the
// x phase (0 shows nothing of the line, 1 all of it) that an ObjectAnimator drives by the property
// name "phaseX", and the listener (field a) that redraws the chart on each step.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener a;
    private float phaseX = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        a = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phase) {
        phaseX = Math.max(0f, Math.min(1f, phase));
    }
}
