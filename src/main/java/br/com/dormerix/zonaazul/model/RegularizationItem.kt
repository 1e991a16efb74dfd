package br.com.dormerix.zonaazul.model

/**
 * One irregularity of a vehicle that the regularization screen lists and the user can pay: its
 * notice code (actCode) and the amount; both go into the RegularizationOrderRequest.
 */
data class RegularizationItem(
    val actCode: String? = null,
    val amount: Float? = null,
)
