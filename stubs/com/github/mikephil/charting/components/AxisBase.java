// Stand-in for MPAndroidChart's AxisBase, an axis (see stubs/com/github/mikephil/charting), with the field names
// the chart screen sets: f labels the values, o is the granularity (used when p is set), t dashes
// the grid lines, and y marks a custom minimum A, with B the range from A up to the maximum z.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    public ValueFormatter f;
    public float o = 1f;
    public boolean p;
    public DashPathEffect t;
    public boolean y;
    public float z;
    public float A;
    public float B;
}
