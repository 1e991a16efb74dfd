package br.com.dormerix.zonaazul.model.parking.monthly

/** The garage of a monthly-parking credential (read with Gson): its id, name and address. */
class ParkingGarage(
    var id: Long? = null,
    var name: String? = null,
    var address: String? = null
)
