package br.com.dormerix.zonaazul.model

/**
 * A plain option or page: its type key, title, description and an optional image resource.
 */
data class BasicOption(
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageRes: Int? = null,
) : Comparable
