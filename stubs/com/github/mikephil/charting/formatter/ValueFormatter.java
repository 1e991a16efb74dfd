// Stand-in for MPAndroidChart's value formatter (see stubs/com/github/mikephil/charting): turns
// an axis value (e.g. a month index) into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public abstract String getAxisLabel(float value, AxisBase axis);
}
