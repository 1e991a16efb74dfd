// Stand-in for MPAndroidChart's y axis (see stubs/com/github/mikephil/charting): E and F are the
// space left above the highest and below the lowest value, in percent of the range.
package lg;

public class YAxis extends AxisBase {
    public float E = 10f;
    public float F = 10f;
}
