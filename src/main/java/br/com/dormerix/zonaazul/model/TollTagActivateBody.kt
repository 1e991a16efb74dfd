package br.com.dormerix.zonaazul.model

/**
 * The body of POST tag/{serialNumber}/activate: the plate of the vehicle the tag goes on (the
 * activation screens send only the plate), the vehicle's id and the tag's code.
 */
data class TollTagActivateBody(
    val registrationPlate: String?,
    val vehicleId: Long?,
    val tagUuid: String?,
)
