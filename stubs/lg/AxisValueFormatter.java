// Stand-in for MPAndroidChart's axis value formatter (see stubs/com/github/mikephil/charting): turns
// an axis value (e.g. a month index) into its label.
package lg;

public interface AxisValueFormatter {
    String getAxisLabel(float value);
}
