package br.com.dormerix.zonaazul.model.insurance.assistance.request

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody

/**
 * Body of the assistance order (POST assistance order): the assistance product, the payment
 * method (none for Google Pay), the vehicle's plate, the two-factor code and the card's 3DS
 * fingerprint.
 */
data class AssistanceOrderRequest(
    val productId: Long? = null,
    val methodId: Long? = null,
    val registrationPlate: String? = null,
    val tfa: String? = null,
    val fingerprintBody: PaymentFingerprintBody? = null,
)
