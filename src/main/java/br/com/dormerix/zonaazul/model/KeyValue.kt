package br.com.dormerix.zonaazul.model

/**
 * An option with a key that the code switches on and the text that shows for it (menus of
 * actions, the toll-tag reasons the server lists).
 */
class KeyValue(
    var key: String? = null,
    var value: String? = null
)
