package br.com.dormerix.zonaazul.model

/**
 * The city's public (street) parking session for the user: whether it offers micro-insurance,
 * regularization and activation codes, and the message that disables parking when it can't be
 * used.
 */
data class PublicParkingLogin(
    val supportsMicroInsurance: Boolean = false,
    val supportsRegularization: Boolean = false,
    val supportsActCode: Boolean? = null,
    val parkingDisabledMessage: String? = null,
)
