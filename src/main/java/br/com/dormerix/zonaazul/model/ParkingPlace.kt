package br.com.dormerix.zonaazul.model

/** A parking place found by the places search (text and/or location): its name, address and position. */
data class ParkingPlace(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
