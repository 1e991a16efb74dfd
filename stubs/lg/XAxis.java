// Stand-in for MPAndroidChart's x axis (see stubs/com/github/mikephil/charting): D is where the
// labels go.
package lg;

public class XAxis extends AxisBase {
    public n_2 D = n_2.TOP;
}
