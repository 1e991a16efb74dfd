package br.com.dormerix.zonaazul.utils

/**
 * A dashboard title as the home app bar shows it: on one line (a card's title may break its
 * words over lines).
 */
fun String.formatTitle(): String = replace(Regex("\\s*\\n\\s*"), " ").trim()
