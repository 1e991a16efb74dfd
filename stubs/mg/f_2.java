// Stand-in for MPAndroidChart's line drawing mode (see stubs/com/github/mikephil/charting).
package mg;

public enum f_2 {
    LINEAR
}
