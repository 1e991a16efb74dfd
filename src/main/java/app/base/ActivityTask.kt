package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The restriction search's steps after an address is picked (CallbackDispatcher2 kind 1 sets
 * lastLocation): kind 1 marks the address on the map and centres it, kind 2 (300 ms later)
 * closes the search overlay so the map shows.
 */
class ActivityTask(private val activity: TrafficRestrictionSearchActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val location = activity.lastLocation ?: return
                val point = LatLng(location.latitude, location.longitude)
                activity.googleMap?.addMarker(MarkerOptions().position(point))
                activity.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15f))
            }
            else -> activity.b.overlay.visibility = View.GONE
        }
    }
}
