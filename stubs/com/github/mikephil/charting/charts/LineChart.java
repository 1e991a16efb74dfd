// Stand-in for MPAndroidChart's LineChart (a JitPack-only library, not served by a registry here).
// A chart renderer is not rebuilt: this view keeps what the screens set (components, axes, data,
// the phase animator) and draws nothing. The members that the callers reach under short names
// (lg, mg, tg, jg packages, one-letter fields) keep those names; see stubs/lg, stubs/mg.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jg.ChartAnimator;
import lg.ComponentBase;
import lg.XAxis;
import lg.YAxis;
import mg.e_2;

public class LineChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private e_2 data;

    /** The animator whose phaseX the screens animate; each update redraws the chart. */
    public final ChartAnimator s = new ChartAnimator(animation -> postInvalidate());

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setData(e_2 data) {
        this.data = data;
        invalidate();
    }

    public e_2 getData() {
        return data;
    }
}
