// Stand-in for an MPAndroidChart axis (see stubs/com/github/mikephil/charting), with the field names
// the chart screen sets: f labels the values, o is the granularity (used when p is set), t dashes
// the grid lines, and y marks a custom minimum A, with B the range from A up to the maximum z.
package lg;

import android.graphics.DashPathEffect;

public class AxisBase extends ComponentBase {
    public AxisValueFormatter f;
    public float o = 1f;
    public boolean p;
    public DashPathEffect t;
    public boolean y;
    public float z;
    public float A;
    public float B;
}
