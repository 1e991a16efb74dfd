package br.com.dormerix.zonaazul.model

/**
 * Asks for the model years of a vehicle brand and model.
 */
class VehicleBrandModelBody(
    val brandId: String?,
    val modelId: String?
)
