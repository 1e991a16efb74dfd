package br.com.dormerix.zonaazul.model

/**
 * An option of a list: the key that the selection handler switches on and the text shown for it.
 */
data class KeyValue(
    val key: String? = null,
    val value: String? = null,
) : Comparable
