package vehicle

import android.content.Context
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.User

/** The vehicle helpers of the taxes and insurance screens. */
object VehicleUtils {
    /** The signed-in user, whom analytics identifies the feature with. */
    @JvmStatic
    fun getTrackingUser(): User? = SessionManager2.getCurrentUser()

    /** The session's selected vehicle. */
    @JvmStatic
    fun getSelectedVehicle(context: Context): Vehicle? = SessionManager2.getSelectedVehicle(context)

    /** A vehicle known only by plate, RENAVAM and state (the registration challenge's answer). */
    @JvmStatic
    fun createVehicle(registrationPlate: String?, renavam: String?, state: String?): Vehicle =
        Vehicle().apply {
            this.registrationPlate = registrationPlate
            this.renavam = renavam
            this.state = state
        }
}
