package formatter

import lg.AxisValueFormatter

/** Labels the fuel chart's x axis with month names: value 0 is months[0]; a value off the list has no label. */
class MonthAxisValueFormatterHelper(private val months: Array<String>) : AxisValueFormatter {
    override fun getAxisLabel(value: Float): String = months.getOrNull(value.toInt()) ?: ""
}
