package formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/** Labels the fuel chart's x axis with month names: value 0 is months[0]; a value off the list has no label. */
class MonthAxisValueFormatterHelper(private val months: Array<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String = months.getOrNull(value.toInt()) ?: ""
}
