package br.com.dormerix.zonaazul.model

/** A month of a month picker: its number (January is 1), its name and whether it shows selected. */
data class Month(
    val number: Int,
    val name: String?,
    val selected: Boolean,
)
