package br.com.dormerix.zonaazul.model

/**
 * A vehicle's regularizations (RegularizationApi, the parking notices to settle); each carries its
 * order, whose status drives the payment's authentication.
 */
data class Regularization(
    val regularizations: List<Item?>? = null,
) {
    /** One notice to settle: its notice code and amount (the regularize screen's order request) and its order. */
    data class Item(val actCode: String? = null, val amount: Float? = null, val order: Order? = null)
}
