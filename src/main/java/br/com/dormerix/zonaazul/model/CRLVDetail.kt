package br.com.dormerix.zonaazul.model

/** A vehicle's licensing document (CRLV) as the debits service answers it: its status and the url of the document. */
data class CRLVDetail(
    val status: String? = null,
    val url: String? = null,
)
