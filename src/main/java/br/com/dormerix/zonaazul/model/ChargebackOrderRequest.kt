package br.com.dormerix.zonaazul.model

/**
 * Pays a charged-back purchase again: with a payment type and the amount, or by the external
 * reference of a bank slip that is still pending.
 */
class ChargebackOrderRequest(
    val paymentType: String?,
    val total: Float?
) {
    var externalReference: String? = null

    constructor(externalReference: String?) : this(null, null) {
        this.externalReference = externalReference
    }

    /** A pending order's external reference (Order.externalReference, or its id). */
    constructor(externalReference: Long?) : this(externalReference?.toString())
}
