package br.com.dormerix.zonaazul.model

/**
 * The vehicle-price check page (ApiCallback4's price check): an image, a title, the text and a
 * disclaimer, each shown only when present.
 */
data class CheckPrice(
    val image: String? = null,
    val title: String? = null,
    val text: String? = null,
    val disclaimer: String? = null,
)
