// Stand-in for MPAndroidChart's ComponentBase, a part of a chart (description, legend, axis; see
// stubs/com/github/mikephil/charting), with the field names the chart screen sets: a is whether it is shown, e its text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    public boolean a = true;
    public int e = Color.BLACK;
}
