package br.com.dormerix.zonaazul.model

/**
 * One extra line of a summary: its title, its value and a style ("POSITIVE", "NEGATIVE" or none)
 * that colours the value.
 */
data class AdditionalSummaryItem(
    val title: String? = null,
    val value: String? = null,
    val style: String? = null,
)
