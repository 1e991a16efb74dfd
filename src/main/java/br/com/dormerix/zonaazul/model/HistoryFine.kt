package br.com.dormerix.zonaazul.model

/**
 * One line of a receipt's fines, IPVA or taxes list (HistoryReceipt.fines / ipvas / taxes): what it
 * is, its detail and its amount. The receipt's rows (ItemRowBinding) show its text: those three,
 * the ones it has, in that order.
 */
data class HistoryFine(
    val title: String? = null,
    val description: String? = null,
    val value: String? = null,
) {
    override fun toString(): String = listOfNotNull(title, description, value).joinToString(" · ")
}
