package br.com.dormerix.zonaazul.model

/** A discount applied to a purchase, with its value and how it shows. */
class Discount(
    val id: Long? = null,
    val description: String? = null,
    val value: Float? = null,
    val formattedValue: String? = null,
    val type: String? = null
)
