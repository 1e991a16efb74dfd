package app.base

import android.location.Location
import app.location.LocationListener

/**
 * BaseHomeActivity's one-shot location request: the fix (or, after an error, none) is kept as the
 * screen's last location, and with findCity the city is looked up for it.
 */
class LocationListenerImpl(private val activity: BaseHomeActivity, private val findCity: Boolean) :
    LocationListener {

    override fun onLocation(location: Location?) {
        activity.lastLocation = location
        if (findCity) activity.onLocationUpdated()
    }

    // requestCityByLocation sends null coordinates when no fix is known.
    override fun onError(message: String?) {
        if (findCity) activity.onLocationUpdated()
    }
}
