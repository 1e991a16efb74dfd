// Stand-in for MPAndroidChart's axis dependency (see stubs/com/github/mikephil/charting): which y
// axis a data set is drawn against.
package lg;

public enum p_2 {
    LEFT,
    RIGHT
}
