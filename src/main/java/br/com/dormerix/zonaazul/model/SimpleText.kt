package br.com.dormerix.zonaazul.model

/** A title and subtitle from the server (the toll-tag offer and request confirmation texts). */
data class SimpleText(
    val title: String? = null,
    val subtitle: String? = null,
)
