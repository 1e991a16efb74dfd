package br.com.dormerix.zonaazul.model

/**
 * One row of a receipt's taxes table: a label and its value.
 */
data class TableItem(
    val title: String? = null,
    val value: String? = null,
)
