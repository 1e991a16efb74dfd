// Stand-in for MPAndroidChart's x axis (see stubs/com/github/mikephil/charting): D is where the
// labels go, one of XAxisPosition (the x-axis label position).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public XAxisPosition D = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP
    }
}
