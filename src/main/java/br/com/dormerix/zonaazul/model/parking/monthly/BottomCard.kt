package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * The notice card at the foot of a monthly contract's details: its style ("ERROR", "WARNING" or
 * plain), title, text (HTML, its link opens url) and url.
 */
data class BottomCard(
    val style: String? = null,
    val title: String? = null,
    val text: String? = null,
    val url: String? = null,
)
