// Stand-in for MPAndroidChart's LineDataSet (see stubs/com/github/mikephil/charting), with the
// field names the chart screen sets: a line colours, b value label colours, d the y axis it goes
// with, j and m (label text size) for the value labels, x line width, y line mode (Mode, the line
// drawing mode), z circle colours, B circle radius.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;

public class LineDataSet {
    public final List<Entry> values;
    public List<Integer> a = new ArrayList<>(List.of(Color.CYAN));
    public final List<Integer> b = new ArrayList<>(List.of(Color.BLACK));
    public YAxis.AxisDependency d = YAxis.AxisDependency.LEFT;
    public boolean j;
    public float m;
    public float x = 1f;
    public Mode y = Mode.LINEAR;
    public List<Integer> z = new ArrayList<>(List.of(Color.CYAN));
    public float B = 8f;

    public LineDataSet(List<Entry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public enum Mode {
        LINEAR
    }
}
