// Stand-in for MPAndroidChart's x-axis label position (see stubs/com/github/mikephil/charting).
package lg;

public enum n_2 {
    TOP
}
