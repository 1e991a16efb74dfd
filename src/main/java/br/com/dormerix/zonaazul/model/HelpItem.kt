package br.com.dormerix.zonaazul.model

/** One numbered step of a help list sheet: the step's number ("1", "2"…) and its text. */
data class HelpItem(
    val number: String? = null,
    val text: String? = null,
)
