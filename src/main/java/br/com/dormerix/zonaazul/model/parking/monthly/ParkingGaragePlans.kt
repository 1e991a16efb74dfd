package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.VehicleType

/**
 * A monthly-parking plan of a garage (read with Gson): its id, description, the vehicle type it
 * covers, its price, and the price as formatted text (with the struck original price when
 * discounted).
 */
class ParkingGaragePlans(
    var planId: Int? = null,
    var description: String? = null,
    var vehicleType: VehicleType? = null,
    var value: Float? = null,
    var formattedValue: String? = null,
    var originalFormattedValue: String? = null
)
