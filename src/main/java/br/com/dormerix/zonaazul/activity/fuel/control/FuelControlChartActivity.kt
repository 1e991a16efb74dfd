/*
 * Displays a fixed, non-interactive line chart of three points with month names on the x axis,
 * then animates it. onCreate configures the chart and its x and left axes, builds a single series
 * with brand-colored line and circles, attaches it to a LineData and hands that to the chart. Only
 * after setData does it start an ObjectAnimator that drives the chart animator's phaseX from 0 to
 * 1.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.animation.ObjectAnimator
import android.graphics.DashPathEffect
import android.os.Bundle
import androidx.databinding.DataBindingUtil

import app.base.BaseActivity2
import app.databinding.FuelControlChartBinding
import formatter.MonthAxisValueFormatterHelper

import com.github.mikephil.charting.charts.LineChart

import br.com.jalravo.R

import com.github.mikephil.charting.animation.Easing

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import com.github.mikephil.charting.utils.Utils

import kotlin.math.abs

class FuelControlChartActivity : BaseActivity2() {

    lateinit var chart: LineChart

    lateinit var binding: FuelControlChartBinding

    /**
     * Six labels are given to the x-axis formatter, while the data below has only x values 0, 1
     * and 2.
     */
    private val months = arrayOf("JAN", "FEV", "MAR", "ABR", "MAI", "JUN")

    /**
     * finish runs before the close transition is applied.
     */
    override fun onBackPressed() {
        finish()
        applyCloseTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_chart)

        setSupportActionBar(this.binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Hard-coded text rather than a string resource, so it is not translated.
        this.binding.toolbarView.titleView.text = "Gráfico"

        this.chart = binding.chartContainer.chart
        chart.setBackgroundColor(getColor(R.color.transparent))

        chart.description.a = false
        chart.legend.a = false
        chart.axisRight.a = false
        chart.axisLeft.a = false

        // With touch disabled, MPAndroidChart offers no dragging, zooming or value highlighting.
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)

        val xAxis = chart.xAxis
        xAxis.D = XAxis.XAxisPosition.TOP
        xAxis.y = true
        xAxis.A = 0f
        xAxis.B = abs(xAxis.z - 0f)
        xAxis.o = 1f
        xAxis.p = true
        xAxis.e = getColor(R.color.textColorPrimary)
        xAxis.f = MonthAxisValueFormatterHelper(months)

        val leftAxis = chart.axisLeft
        leftAxis.e = getColor(R.color.textColorPrimary)
        // The dash pattern draws 10 px and skips 10 px, starting at phase 0.
        leftAxis.t = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        leftAxis.E = 40f
        leftAxis.F = 40f

        val lineData = LineData()
        // Points (0,10), (1,15) and (2,10); the explicit indexes match plain append order.
        val values = ArrayList<Entry>().also {
            it.add(0, Entry(0f, 10f))
            it.add(1, Entry(1f, 15f))
            it.add(2, Entry(2f, 10f))
        }

        val lineSeries = LineDataSet(values)
        val lineColor = getColor(R.color.brand_color)
        // The list is created if it is null and then cleared, so it ends up holding only the brand
        // color.
        if (lineSeries.a == null) {
            lineSeries.a = ArrayList()
        }
        lineSeries.a.clear()
        lineSeries.a.add(lineColor)
        // convertDpToPixel scales dp by the screen density, so 2.5 dp becomes 7.5 px at density 3.
        lineSeries.x = Utils.convertDpToPixel(2.5f)
        val circleColor = getColor(R.color.brand_color)
        if (lineSeries.z == null) {
            lineSeries.z = ArrayList()
        }
        lineSeries.z.clear()
        lineSeries.z.add(circleColor)
        lineSeries.B = Utils.convertDpToPixel(5f)
        lineSeries.y = LineDataSet.Mode.LINEAR
        lineSeries.j = true
        lineSeries.m = Utils.convertDpToPixel(10f)
        val labelColor = getColor(R.color.textColorPrimary)
        val labelColors = lineSeries.b
        labelColors.clear()
        labelColors.add(labelColor)

        lineSeries.d = YAxis.AxisDependency.LEFT
        lineData.a(lineSeries)
        lineData.i.add(lineSeries)

        chart.setData(lineData)

        // Animate the line from left to right over 1.5 seconds.
        val chartAnimator = chart.animator
        // ObjectAnimator finds setPhaseX by this property name at runtime, so renaming the string
        // stops the animation without a compile error.
        val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f)
        animator.setInterpolator(Easing.Linear)
        animator.setDuration(1500)
        animator.addUpdateListener(chartAnimator.a)
        // Started after setData so the animation has a series to reveal.
        animator.start()
    }
}
