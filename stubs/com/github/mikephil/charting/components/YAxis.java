// Stand-in for MPAndroidChart's y axis (see stubs/com/github/mikephil/charting): E and F are the
// space left above the highest and below the lowest value, in percent of the range. AxisDependency (the
// axis dependency) is which y axis a data set is drawn against.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public float E = 10f;
    public float F = 10f;

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
