package app.vehicle

import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle

/** Vehicles named only by their plate (a monthly contract lists plates). */
object VehicleFactory {

    /**
     * The user's stored vehicle with that plate (spaces and case ignored), so the vehicle screens
     * see its id and details; a vehicle holding only the plate when the user has none such.
     */
    @JvmStatic
    fun fromRegistrationPlate(plate: String?): Vehicle {
        val key = plate?.replace(" ", "")
        SessionManager2.getVehicles(null)?.firstOrNull {
            it.registrationPlate?.replace(" ", "")?.equals(key, ignoreCase = true) == true
        }?.let { return it }
        return Vehicle(null, null, plate, null, null, null, null)
    }
}
