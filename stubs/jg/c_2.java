// Stand-in for MPAndroidChart's easing functions, under the name the chart screen uses (see
// stubs/com/github/mikephil/charting): a is the interpolator it hands to its animator, a linear one.
package jg;

import android.animation.TimeInterpolator;

public final class c_2 {
    public static final TimeInterpolator a = input -> input;

    private c_2() {
    }
}
