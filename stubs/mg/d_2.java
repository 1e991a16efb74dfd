// Stand-in for an MPAndroidChart data point (see stubs/com/github/mikephil/charting): x and y.
package mg;

public class d_2 {
    public final float x;
    public final float y;

    public d_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
