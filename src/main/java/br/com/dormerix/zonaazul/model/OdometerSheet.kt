package br.com.dormerix.zonaazul.model

/**
 * What the fueling receipt's odometer bottom sheet shows (as a Banner): its title, text and the
 * label of its action button.
 */
data class OdometerSheet(
    val title: String? = null,
    val text: String? = null,
    val actionLabel: String? = null,
)
