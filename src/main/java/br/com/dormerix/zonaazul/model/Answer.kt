package br.com.dormerix.zonaazul.model

/** An answer of a poll question: the text on its button and the value recorded when it is chosen. */
data class Answer(
    val text: String? = null,
    val value: String? = null,
)
