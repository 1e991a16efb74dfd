/*
 * Runs one step of loading the heat map screen, picked by switch_inner. Step 0 centers the map on
 * the activity's current location, places a marker and draws one polyline per heat map entry. Any
 * other value hides the loader. Step 0 always schedules the hiding step 300 ms later through
 * DelayedTasks, whether it draws or not.
 */
package app.base



import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.CameraUpdateFactory
import br.com.dormerix.zonaazul.activity.HeatMapActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks

import com.google.android.gms.maps.model.LatLng

class HeatMapRunnable(val activity: HeatMapActivity, val switch_inner: Int) : Runnable {

    override fun run() {

        when (switch_inner) {
            0 -> {

                if (activity.currentLocation == null) {
                    // Without a location nothing is drawn or centered. Only the loader is hidden
                    // 300 ms later.
                    DelayedTasks.postDelayed(activity, HeatMapRunnable(activity, 1), 300L, false)
                    return
                }

                val currentLatLng = LatLng(
                    activity.currentLocation!!.latitude,
                    activity.currentLocation!!.longitude
                )

                activity.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f))
                activity.placeMarker(currentLatLng)

                // Null entries and entries without a point list are skipped by the safe calls.
                // heatmap!! below only runs once latLongPairs is non-null, which needs heatmap to
                // be non-null.
                activity.heatMaps?.forEach { heatmap ->
                    val latLongPairs = heatmap
                        ?.latLngList
                        ?.map {
                            LatLng(
                                it.latitude,
                                it.longitude
                            )
                        }

                    if (latLongPairs != null) {
                        // Each line is 15 px wide and geodesic. The entry's color goes through
                        // AppUtils.parseColor with a fixed fallback color string.
                        val icom = PolylineOptions()
                            .addAll(latLongPairs)
                            .width(15f)
                            .color(AppUtils.parseColor(heatmap!!.color, "#757575"))
                            .geodesic(true)
                        // With no map nothing is drawn.
                        activity.googleMap?.addPolyline(icom)
                    }
                }

                // The loader is hidden only after this delay, so the drawing above comes before
                // it.
                DelayedTasks.postDelayed(activity, HeatMapRunnable(activity, 1), 300L, false)
            }
            else -> {

                activity.binding.loader.hide()
            }
        }

    }

}
