package utils

import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle

/** The user's vehicle with this registration plate (the session's vehicles), or null. */
fun getVehicle(registrationPlate: String?): Vehicle? = SessionManager2.findVehicleByPlate(registrationPlate)
