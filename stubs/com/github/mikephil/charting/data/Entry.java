// Stand-in for MPAndroidChart's Entry, a data point (see stubs/com/github/mikephil/charting): x and y.
package com.github.mikephil.charting.data;

public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
