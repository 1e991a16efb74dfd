package br.com.dormerix.zonaazul.model.parking.access

/** The parking-access credits the user holds for one vehicle type. */
class ParkingAccessBalance(val credits: Int? = null, val vehicleType: String? = null)
