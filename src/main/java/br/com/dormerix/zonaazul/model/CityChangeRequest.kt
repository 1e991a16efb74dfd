package br.com.dormerix.zonaazul.model

/**
 * The body of CityApi.changeCity: the city chosen and where the device is, as CityApi's queries
 * name the location.
 */
class CityChangeRequest(
    val cityId: String?,
    val lat: Double?,
    val lng: Double?,
    val accuracy: Float?
)
