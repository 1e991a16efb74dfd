package br.com.dormerix.zonaazul.model

/**
 * The purchase-cancel answer: the description shown on the cancel screen and the message (title,
 * body) it keeps for the confirmation.
 */
data class PurchaseToCancel(
    val description: String? = null,
    val message: Message? = null,
)
