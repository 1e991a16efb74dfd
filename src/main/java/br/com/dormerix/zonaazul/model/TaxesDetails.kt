package br.com.dormerix.zonaazul.model

/**
 * The taxes table of a receipt: its rows, shown under the receipt header when there are any.
 */
data class TaxesDetails(
    val items: List<TableItem>? = null,
)
