/*
 * Routes location results and errors to one of several activities. Kind chooses the activity type
 * that each callback casts the target to, so a kind that does not match the target's class throws
 * ClassCastException. Kind 4 and the default kind (booking search and fueling code) share a retry
 * scheme on error. While location permission is granted and location is on, a retry runnable is
 * reposted on the activity's handler until the attempts run out, and then the helper's last
 * location is used. Kinds 1 to 3 update a message, a result list or a map marker.
 */
package app.base

import android.location.Location
import android.util.Log
import app.location.LocationListener
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import uistate.IdleState
import br.com.dormerix.zonaazul.activity.HeatMapActivity
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.activity.SearchMapActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng

// kind selects which activity this location callback serves
class LocationCallbackAdapter(val target: BaseActivity2, val kind: Int) : LocationListener {

    private fun ignoreMessage(message: String) {}

    override fun onError(errorMessage: String?) {
        when (kind) {
            0 -> target as HeatMapActivity
            1 -> (target as ProductListActivity).updateMessageState()
            2 -> (target as SearchMapActivity).updateResultsState(true)
            3 -> {}
            4 -> {
                val activity = target as BookingSearchLocalActivity
                // Errors are acted on only while the loading view is visible; once it is hidden,
                // later errors are ignored.
                if (activity.binding.loadingView.isVisibleNow()) {
                    if (PermissionUtils.hasLocationPermission(activity) && PermissionUtils.isLocationEnabled(activity)) {
                        // locationAttempts is checked before it is incremented, so errors that see
                        // counts 0 to 4 schedule a retry, and the sixth error falls back to the
                        // helper's location and resolves. Calling removeCallbacks first keeps at
                        // most one retry pending.
                        if (activity.locationAttempts < 5) {
                            activity.handler.removeCallbacks(activity.locationRetry)
                            activity.handler.postDelayed(activity.locationRetry, 1500)
                        } else {
                            activity.binding.loadingView.hide()
                            activity.currentLocation = activity.locationHelper?.location
                            activity.onLocationResolved()
                        }
                        activity.locationAttempts++
                    } else {
                        // Without permission, or with location off, loading is hidden but
                        // onLocationResolved is not called.
                        activity.binding.loadingView.hide()
                    }
                }
            }
            else -> {
                val activity = target as FuelingCodeActivity
                if (PermissionUtils.hasLocationPermission(activity) && PermissionUtils.isLocationEnabled(activity)) {
                    Log.i("LOCATION>", "onLocationError: ${activity.locationAttempts} - $errorMessage")
                    if (activity.locationAttempts < 5) {
                        activity.handler.removeCallbacks(activity.locationRetry)
                        activity.handler.postDelayed(activity.locationRetry, 1500)
                    } else {
                        // Once the retries run out, the helper's location is published, possibly
                        // null, and the screen returns to idle.
                        activity.locationState.value = activity.locationHelper?.location
                        activity.viewModel.updateScreenState(IdleState)
                    }
                    activity.locationAttempts++
                } else {
                    activity.viewModel.updateScreenState(IdleState)
                    Log.i("LOCATION>", "onLocationError: NO PERMISSION")
                }
            }
        }
    }

    override fun onLocation(location: Location?) {
        when (kind) {
            0 -> target as HeatMapActivity
            1 -> {
                val activity = target as ProductListActivity
                if (location != null) {
                    // nearPublicParking takes the isOutsideCityBounds result. When it is true the
                    // message is refreshed; otherwise the message's action is disabled and its
                    // click listener cleared. A null location changes nothing.
                    activity.nearPublicParking = AppUtils.isOutsideCityBounds(activity, location)
                    if (activity.nearPublicParking) {
                        activity.updateMessageState()
                    } else {
                        activity.disableMessageAction()
                        activity.binding.messageView.setOnClickListener(null)
                    }
                }
            }
            2 -> (target as SearchMapActivity).updateResultsState(false)
            3 -> {
                val activity = target as TrafficRestrictionActivity
                if (activity.googleMap != null && location != null) {
                    // A null location leaves the map untouched.
                    val position = LatLng(location.latitude, location.longitude)
                    // The previous marker is removed first so only one user marker remains; the
                    // anchor (0.5, 0.5) centers the icon on the position.
                    activity.mapObject?.remove()
                    val markerOptions = MarkerOptions()
                    markerOptions.position(position)
                    markerOptions.anchor(0.5f, 0.5f)
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.toBitmap(activity.getDrawable(R.drawable.ic_pin_user_radius))))
                    activity.mapObject = activity.googleMap!!.addMarker(markerOptions)
                }
            }
            4 -> {
                val activity = target as BookingSearchLocalActivity
                // The location is stored even when null, then loading ends and the activity
                // resolves, so a null fix still ends the wait.
                activity.currentLocation = location
                activity.binding.loadingView.hide()
                activity.onLocationResolved()
            }
            else -> {
                (target as FuelingCodeActivity).locationState.value = location
                Log.i("LOCATION>", "onLocationReceived: $location")
                (target as FuelingCodeActivity).viewModel.updateScreenState(IdleState)
            }
        }
    }
}
