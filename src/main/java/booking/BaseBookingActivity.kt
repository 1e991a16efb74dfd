package booking

import android.os.Bundle
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * Base of the booking screens that ask for availability: holds the signed-in user and the
 * selected vehicle (whose plate goes in the availability body), and lets the screen re-ask for
 * availability (clean = start over).
 */
abstract class BaseBookingActivity : BaseActivity2() {
    var vehicle: Vehicle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = SessionManager2.getCurrentUser()
        vehicle = SessionManager2.getSelectedVehicle(this)
    }

    abstract fun requestAvailability(clean: Boolean)
}
