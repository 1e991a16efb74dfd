package br.com.dormerix.zonaazul.model

/**
 * A fine appeal (FineAppealApi): the appealed item, the total shown and charged, and the ways it
 * can be paid.
 */
data class FineAppeal(
    val item: FineAppealItem? = null,
    val totalDisplay: Float? = null,
    val paymentOptions: List<PaymentOption>? = null,
)
