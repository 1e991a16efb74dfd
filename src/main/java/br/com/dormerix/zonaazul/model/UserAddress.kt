package br.com.dormerix.zonaazul.model

/**
 * A postal address of the user (zip code first, as the forms fill it from a zip code lookup).
 */
data class UserAddress(
    var zipCode: String? = null,
    var street: String? = null,
    var number: String? = null,
    var complement: String? = null,
    var district: String? = null,
    var city: String? = null,
    var state: String? = null,
    var reference: String? = null,
)
