// Stand-in for MPAndroidChart's utilities (see stubs/com/github/mikephil/charting): c converts
// density-independent pixels to pixels on this display.
package tg;

import android.content.res.Resources;

public final class f_2 {
    private f_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
