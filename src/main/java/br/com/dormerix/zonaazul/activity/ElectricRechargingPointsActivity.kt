/*
 * Shows electric recharging points on the base map activity, either as a map or as a paged list.
 * Each request wraps a BusinessCardBody around the last known location (or the default one) in a
 * BusinessCardRequest2, keeps it in cardEvent and posts it on the EventBus. The two subscribers
 * act only on answer or failure events whose request is that same object, so answers to earlier
 * requests are dropped. Location updates and list selection set mode before calling requestData.
 * onCreate fills the base's screen settings before calling super.onCreate.
 */
package br.com.dormerix.zonaazul.activity

import android.location.Location
import android.os.Bundle
import app.base.BaseMapActivity
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.jalravo.R
import app.api.callback.GaragesFailedEvent
import app.api.callback.AttachmentListEvent
import app.api.callback.BusinessCardRequest2
import app.dispatch.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2

class ElectricRechargingPointsActivity : BaseMapActivity() {
    /**
     * The latest posted request; both subscribers compare against it by identity (===), so
     * replacing it makes answers to any older request be ignored.
     */
    var cardEvent: BusinessCardRequest2? = null

    override val gpsMessageRes: Int
        get() = R.string.gps_find_garage_message

    override fun requestData(showLoading: Boolean) {
        if (showLoading) {
            binding.loadingView.show()
        }
        // Recharging points are only requested while the map or the list is shown.
        if (mode == "MAP" || mode == "LIST") {
            val businessCardBody = BusinessCardBody(
                "ESTAPAR",
                null,
                "ESTAPAR",
                (lastLocation ?: defaultLocation).latitude,
                (lastLocation ?: defaultLocation).longitude,
                1000f,
                100,
                if (mode == "LIST") page else 0,
                null
            )
            // Stored before posting, so an answer delivered right away can already match it.
            cardEvent = BusinessCardRequest2(businessCardBody)

            EventBus.getDefault().post(cardEvent)
        }
    }

    override fun onListSelected() {
        mode = "LIST"
        // The loading view is shown only when nothing has been loaded yet (page is 0).
        requestData(page == 0)
    }

    override fun onLocationFound(location: Location?) {
        if (location != null) mapLocation = location
        mode = "MAP"
        // mode is set to "MAP" first, so the check in requestData lets this request through.
        requestData(false)
        super.onLocationFound(location)
    }

    @Subscribe
    fun onEvent(event: AttachmentListEvent) {
        if (event.target === cardEvent) {
            hideProgress()
            // The items go to the list or the map by the mode at the time the answer arrives, not
            // when it was requested.
            if (mode == "LIST") showList(event.items) else showMap(event.items)
            mapLoaded = true
        }
    }

    @Subscribe
    fun onEvent(event: GaragesFailedEvent) {
        if (event.request === cardEvent) {
            hideProgress()
            handleNetworkError(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        screenTitle = getString(R.string.electric_recharging_points_title)
        featureKey = "ZLETRIC"
        hasSearch = false
        category = "PARKING_GARAGES"
        markerIcon = R.drawable.ic_pin_cluster_parking_garages
        clusterIcon = R.drawable.ic_pin_cluster_parking_garages

        // Null when the "routeNotification" bundle or its "trackingScreenName" entry is missing.
        trackingScreenName = intent?.getBundleExtra("routeNotification")?.get("trackingScreenName")?.toString()

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.trackFeature("ZLETRIC", currentUser)
        // Called last, so every field above is already set when the base's onCreate runs.
        super.onCreate(savedInstanceState)
    }
}
