// Stand-in for an MPAndroidChart line data set (see stubs/com/github/mikephil/charting), with the
// field names the chart screen sets: a line colours, b value label colours, d the y axis it goes
// with, j and m (label text size) for the value labels, x line width, y line mode, z circle
// colours, B circle radius.
package mg;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lg.p_2;

public class g_2 {
    public final List<d_2> values;
    public List<Integer> a = new ArrayList<>(List.of(Color.CYAN));
    public final List<Integer> b = new ArrayList<>(List.of(Color.BLACK));
    public p_2 d = p_2.LEFT;
    public boolean j;
    public float m;
    public float x = 1f;
    public f_2 y = f_2.LINEAR;
    public List<Integer> z = new ArrayList<>(List.of(Color.CYAN));
    public float B = 8f;

    public g_2(List<d_2> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }
}
