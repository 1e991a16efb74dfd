package br.com.dormerix.zonaazul.model

/** A reason for replacing a toll tag (GET tag/replaceReasons): what to do and the reason sent. */
data class TagReason(
    val action: String? = null,
    val reason: String? = null,
)
