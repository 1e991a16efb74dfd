/*
 * Three float size constants, small 30, medium 60 and large 90, each assigned once in the static
 * initializer.
 */
package app.ui;

import androidx.compose.ui.unit.Dp;

public abstract class ComponentSizes {

    public static final float large;

    public static final float medium;

    public static final float small;

    static {
        float f = 30;
        small = f;
        float f2 = 60;
        medium = f2;
        float f3 = 90;
        large = f3;
    }
}
