package br.com.dormerix.zonaazul.model

/**
 * The answer of POST tag/{serialNumber}/validate: whether the tag may be activated. The handler
 * goes by the reply's status.
 */
data class TollTagValidate(
    val valid: Boolean? = null,
)
