package ui

import android.location.Location
import app.location.LocationListener
import br.com.dormerix.zonaazul.activity.FuelingDashboardActivity

/** The fuel dashboard's location: with it, or after a failed attempt (counted), the fueling is prepared. */
class LocationCallback(private val activity: FuelingDashboardActivity, private val kind: Int) : LocationListener {
    override fun onLocation(location: Location?) {
        activity.location = location
        prepare()
    }

    override fun onError(message: String?) {
        activity.locationAttempts++
        prepare()
    }

    private fun prepare() {
        activity.mode = "PREPARE"
        activity.refreshState(true)
    }
}
