package br.com.dormerix.zonaazul.model

/**
 * An option of a list: the key that the selection handler switches on and the text shown for it
 * (menus of actions, the toll-tag reasons the server lists).
 */
data class KeyValue(
    var key: String? = null,
    var value: String? = null,
) : Comparable
