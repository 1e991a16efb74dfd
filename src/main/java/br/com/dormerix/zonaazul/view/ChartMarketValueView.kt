/*
 * Hosts the car-valuation chart layout as a single inflated child, through data binding at run
 * time and plain inflation in the layout preview.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.ChartMarketValueBinding
import br.com.jalravo.R
import com.github.mikephil.charting.charts.LineChart

class ChartMarketValueView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Only assigned outside edit mode; reading it in the preview throws, because the lateinit
     * property was never set.
     */
    lateinit var binding: ChartMarketValueBinding

    private var chart: LineChart? = null
    private var values: FloatArray? = null

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_chart_car_valuation, this, true)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_chart_car_valuation, this, true)
        }
    }
}
