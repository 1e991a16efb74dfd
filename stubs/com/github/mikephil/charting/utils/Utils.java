// Stand-in for MPAndroidChart's utilities (see stubs/com/github/mikephil/charting): convertDpToPixel
// converts density-independent pixels to pixels on this display.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
