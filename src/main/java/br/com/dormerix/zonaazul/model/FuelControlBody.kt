package br.com.dormerix.zonaazul.model

/**
 * A fueling registered in the fuel control (POST, FuelControlRequest), with what a Fueling shows:
 * the vehicle, when, the station, vehicle and fuel type, the amount paid and the volume.
 */
data class FuelControlBody(
    val vehicleId: Long? = null,
    val date: String? = null,
    val gasStationId: String? = null,
    val vehicleType: String? = null,
    val fuelType: String? = null,
    val value: Double? = null,
    val volume: Double? = null,
)
