package br.com.dormerix.zonaazul.model

/**
 * Asks for the market value of a vehicle version in a model year.
 */
class VehiclePriceBody(
    val versionId: String?,
    val year: Int?
)
