package br.com.dormerix.zonaazul.model.parking.access

/** A page of the parking-access statement (GET statement?page=): its orders and the page count. */
class ParkingAccessStatement(
    val items: List<ParkingAccessOrder>? = null,
    val totalPages: Int? = null,
)
