package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * One of the user's monthly parking credentials (a contract) as the dashboard lists it (GET contract/credentials):
 * its id, which opens its details (GET contract/{id}), and its garage.
 */
data class Credential(
    val id: Long? = null,
    val garage: ParkingGarage? = null,
)
