// Stand-in for MPAndroidChart's line data (see stubs/com/github/mikephil/charting): i holds the data
// sets; a(set) widens the data's x and y bounds to take in that set's points.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<LineDataSet> i = new ArrayList<>();
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public void a(LineDataSet set) {
        for (Entry point : set.values) {
            xMin = Math.min(xMin, point.x);
            xMax = Math.max(xMax, point.x);
            yMin = Math.min(yMin, point.y);
            yMax = Math.max(yMax, point.y);
        }
    }
}
