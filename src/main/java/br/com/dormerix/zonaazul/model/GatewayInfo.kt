package br.com.dormerix.zonaazul.model

/**
 * The card gateway a new card is registered through (the card screen goes on only for "ADYEN")
 * and its fingerprint step, when the gateway asks for one.
 */
data class GatewayInfo(
    val gateway: String? = null,
    val fingerprintData: PaymentFingerprint? = null,
)
