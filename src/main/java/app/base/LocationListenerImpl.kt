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
        // The home screen's city listener (CityLocationListener) does the work: the fix
        // is kept; without findCity the city is looked up only when its periodic check is due.
        CityLocationListener(activity, findCity).onLocation(location)
    }

    // requestCityByLocation sends null coordinates when no fix is known.
    override fun onError(message: String?) {
        CityLocationListener(activity, findCity).onError(message)
    }
}
