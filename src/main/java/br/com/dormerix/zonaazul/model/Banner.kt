package br.com.dormerix.zonaazul.model

/**
 * The title and text that a bottom sheet shows at its top, with an optional image and action.
 */
data class Banner(
    val title: String? = null,
    val text: String? = null,
    val imageUrl: String? = null,
    val action: String? = null,
)
