package br.com.dormerix.zonaazul.model

/** The result of a toll-tag activation: its status ("BLOCKED" when the tag can't be used). */
data class TollTagActivateStatus(
    val status: String? = null,
)
