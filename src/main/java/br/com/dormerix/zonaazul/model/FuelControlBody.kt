package br.com.dormerix.zonaazul.model

/**
 * A fueling registered in the fuel control (POST, FuelControlRequest): the vehicle, liters, station,
 * fuel type, price per liter, odometer and total, as the user registration of a fueling sends them.
 */
data class FuelControlBody(
    val vehicleId: Long? = null,
    val liters: Double? = null,
    val stationId: Long? = null,
    val fuelType: String? = null,
    val pricePerLiter: Double? = null,
    val odometer: Int? = null,
    val total: Double? = null,
)
