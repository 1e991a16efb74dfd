package br.com.dormerix.zonaazul.model

/**
 * Body of POST fueling/start: the code the pump shows, where the user is (null coordinates when
 * no location fix has arrived) and the plate of the vehicle being fuelled.
 */
data class FuelCodeRequest(
    val code: String?,
    val latitude: Double?,
    val longitude: Double?,
    val registrationPlate: String?
)
