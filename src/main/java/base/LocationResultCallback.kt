package base

import android.location.Location

import app.location.LocationListener
import br.com.dormerix.zonaazul.activity.ActivationActivity

/**
 * The activation's one-shot location request (ActivationActivity.sendActivationRequest): the fix
 * that arrives is sent with the activation; without one, the last known location goes (as when no
 * fix can be asked for), without accuracy.
 */
class LocationResultCallback(val activity: ActivationActivity, val deviceId: String?) : LocationListener {

    override fun onLocation(location: Location) {
        activity.currentLocation = location
        activity.postLocationEvent(activity.vehicle?.id, location.latitude, location.longitude, deviceId, activity.activationType, location.accuracy)
    }

    override fun onError(message: String?) {
        val last = activity.currentLocation
        activity.postLocationEvent(activity.vehicle?.id, last?.latitude, last?.longitude, deviceId, activity.activationType, null)
    }
}
