// Stand-in for a part of an MPAndroidChart chart (description, legend, axis; see
// stubs/com/github/mikephil/charting): a is whether it is shown, e its text colour.
package lg;

import android.graphics.Color;

public class ComponentBase {
    public boolean a = true;
    public int e = Color.BLACK;
}
