package br.com.dormerix.zonaazul.model

/** A fueling order's receipt (GET of its id): the promotion text shown under the taxes. */
data class FuelingReceipt(
    val promotionText: String? = null,
)
