package app.base

import android.os.RemoteException

import com.google.android.gms.maps.model.RuntimeRemoteException

import com.google.android.gms.common.internal.Preconditions
import app.maps.model.PolylineOptions
import app.maps.model.internal.DelegateProxy
import app.maps.model.internal.ParcelCodec
import app.maps.model.internal.PolylineDelegate
import app.maps.model.internal.PolylineDelegateStub
import com.google.android.gms.maps.CameraUpdateFactory
import br.com.dormerix.zonaazul.activity.HeatMapActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks

import com.google.android.gms.maps.model.LatLng

class HeatMapRunnable(val activity: HeatMapActivity, val switch_inner: Int) : Runnable {

    /**
     * Mode 0 draws the heat map; any other mode only hides the loading view.
     */
    override fun run() {

        when (switch_inner) {
            0 -> {

                // With no current location nothing is drawn; the loading view is still hidden 300
                // ms later.
                if (activity.currentLocation == null) {
                    DelayedTasks.postDelayed(activity, HeatMapRunnable(activity, 1), 300L, false)
                    return
                }

                val currentLatLng = LatLng(
                    activity.currentLocation!!.latitude,
                    activity.currentLocation!!.longitude
                )

                // With no map, the camera move and all polylines are skipped, but the marker is
                // still placed.
                activity.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f))
                activity.placeMarker(currentLatLng)

                // Null heat maps and heat maps without a coordinate list are skipped.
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
                        val icom = PolylineOptions()
                        val points = latLongPairs.toList()
                        Preconditions.checkNotNull(points, "points must not be null.")
                        for (point in points) {
                            icom.points.add(point)
                        }
                        // Geodesic lines follow the earth's curvature between points; "#757575" is
                        // passed together with the heat map's colour string.
                        icom.width = 15f
                        icom.color = AppUtils.parseColor(heatmap!!.color, "#757575")
                        icom.geodesic = true
                        val map = activity.googleMap
                        if (map != null) {
                            // Adds the polyline through the map's binder delegate
                            try {
                                val delegate = map.delegate
                                val data = delegate.obtainData()
                                ParcelCodec.writeParcelable(data, icom)
                                // The binder must be read before the reply parcel is recycled.
                                val reply = delegate.transact(data, 9)
                                val binder = reply.readStrongBinder()
                                val stubCode = PolylineDelegateStub.descriptorCode
                                val polyline = if (binder == null) {
                                    null
                                } else {
                                    // A delegate in the same process is used directly; otherwise
                                    // calls go through a binder proxy.
                                    val local = binder.queryLocalInterface(
                                        "com.google.android.gms.maps.model.internal.IPolylineDelegate"
                                    )
                                    if (local is PolylineDelegate) local else DelegateProxy(
                                        binder,
                                        "com.google.android.gms.maps.model.internal.IPolylineDelegate",
                                        3
                                    )
                                }
                                reply.recycle()
                                Preconditions.checkNotNull(polyline)
                            } catch (e: RemoteException) {
                                // A RemoteException is rethrown wrapped, which stops drawing any
                                // remaining heat maps.
                                throw RuntimeRemoteException(e)
                            }
                        }
                    }
                }

                // Hides the loading view 300 ms after drawing, through a mode 1 runnable.
                DelayedTasks.postDelayed(activity, HeatMapRunnable(activity, 1), 300L, false)
            }
            else -> {

                activity.binding.loadingView.hide()
            }
        }

    }

}
