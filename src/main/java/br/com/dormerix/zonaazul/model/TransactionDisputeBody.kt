package br.com.dormerix.zonaazul.model

/** The body of POST account/tag-transaction/dispute/add: the disputed transaction and why. */
data class TransactionDisputeBody(
    val transactionId: String? = null,
    val reason: String? = null,
)
