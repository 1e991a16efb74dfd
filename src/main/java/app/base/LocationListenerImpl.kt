package app.base

import app.location.LocationListener

/**
 * BaseHomeActivity's location request under the name it creates: the home screen's city listener
 * ([CityLocationListener]: the fix is kept as the last location; with findCity the city is looked
 * up at once, else only when the periodic check is due or the device moved more than 5 km).
 */
class LocationListenerImpl(activity: BaseHomeActivity, findCity: Boolean) :
    LocationListener by CityLocationListener(activity, findCity)
