/*
 * Reacts to the map camera settling by scheduling a search on the owning activity, with behavior
 * chosen by kind. Kind 0 casts the target to ActivationActivity, and any other kind casts it to
 * BaseMapActivity, so a mismatched target throws ClassCastException. In both cases the scheduled
 * task is stored in pendingSearch. Its delay is 1000 ms when searchMode is 1 and 1 ms otherwise.
 * The non-zero path also derives a search radius from the visible map area and reclusters.
 */
package app.base

import android.location.Location

import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

class MapCameraListener(val target: BaseActivity2, val map: GoogleMap, val kind: Int) :
    OnCameraIdleListener {

    override fun onCameraIdle() {

        when (kind) {
            0 -> {
                val activation = target as ActivationActivity
                val isOption1 = if (activation.searchMode == 1) 1 else 0
                // Only in search mode 1 does the camera center replace searchLocation. It keeps
                // the activity's accuracy when useAccuracy is set and a value exists, and
                // otherwise uses 1f.
                if (isOption1 == 1) {
                    activation.mapMoved = true
                    val latLng = map.cameraPosition.target
                    val last = Location("")
                    last.latitude = latLng.latitude
                    last.longitude = latLng.longitude
                    val current_accuracy =
                        if (activation.useAccuracy && activation.accuracy != null) activation.accuracy!! else 1f
                    last.accuracy = current_accuracy
                    activation.searchLocation = last
                }

                val previousLocation = activation.lastLocation
                val currentLocation = activation.searchLocation
                // distanceTo gives meters. A missing location on either side counts as 0, so no
                // search is scheduled.
                val distance =
                    if (previousLocation != null && currentLocation != null) currentLocation.distanceTo(
                        previousLocation
                    ) else 0f
                // A search is scheduled only when none is running and the point moved more than 30
                // m from lastLocation.
                if (!activation.searching && distance > 30f) {
                    activation.pendingSearch = DelayedTasks.postDelayed(
                        activation,
                        activation.searchRunnable,
                        if (1 == isOption1) 1000L else 1L,
                        true
                    )
                    return
                }
            }
            else -> {

                val base = target as BaseMapActivity
                base.pendingSearch = DelayedTasks.postDelayed(
                    base,
                    base.searchRunnable,
                    if (1 == base.searchMode) 1000L else 1L,
                    true
                )
                // Standard Web Mercator ground resolution. At latitude 0 and zoom 17 it is
                // 156543.03392 / 131072 ≈ 1.194 m per pixel.
                val position = map.cameraPosition.zoom
                // Ground resolution in meters per pixel at the camera's latitude and zoom
                val metersPerPixel: Double =
                    cos(map.cameraPosition.target.latitude * 3.141592653589793 / 180.0) * 156543.03392 / 2.0.pow(
                        position.toDouble()
                    )
                // Half the view diagonal in meters, divided by 100. For a 1080×1920 view, the
                // diagonal is ≈2202.9 px, half is ≈1101.4, times 1.194 gives ≈1315 m, and the
                // stored value is ≈13.15.
                base.searchRadius = (sqrt(
                    (base.binding.mapView.width * base.binding.mapView.width +
                        base.binding.mapView.height * base.binding.mapView.height).toDouble()
                ) / 2.0 * metersPerPixel).toFloat() / 100f

                base.searchController.cluster()

            }
        }

    }

}
