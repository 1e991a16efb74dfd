package app.util

import br.com.dormerix.zonaazul.utils.DateUtils

/**
 * Amounts of the vehicle-taxes summary: money in reais, a discount (negative item) shown with a
 * leading "- ", as the app writes negative amounts ("- R$ 80,00").
 */
object QueryParser {

    @JvmStatic
    fun formatCurrency(value: Number?, negative: Boolean): String {
        val text = DateUtils.formatCurrency(value, false)
        return if (negative && text.isNotEmpty()) "- $text" else text
    }
}
