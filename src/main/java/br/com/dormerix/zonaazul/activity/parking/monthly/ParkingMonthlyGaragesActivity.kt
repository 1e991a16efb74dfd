/*
 * Shows monthly-parking garages on a map or in a list. It posts BusinessCardUpdate requests on
 * EventBus and matches each reply against the last request sent for that mode. requestData builds
 * the request according to mode. onLocationFound switches the mode to MAP, and onListSelected
 * switches it to LIST, before each calls requestData. MonthlyListEvent replies are matched with
 * equality, while OtpRequestFailed replies are matched by reference identity.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import app.api.callback.BusinessCardUpdate
import app.api.callback.MonthlyListEvent
import app.api.callback.OtpRequestFailed
import app.base.BaseMapActivity
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import br.com.dormerix.zonaazul.activity.request
import app.session2.SessionManager2

class ParkingMonthlyGaragesActivity : BaseMapActivity() {

    /**
     * Only the latest request for each mode is kept, so replies to older requests no longer match
     * either field.
     */
    var mapGaragesRequest: BusinessCardUpdate? = null
    var listGaragesRequest: BusinessCardUpdate? = null

    override fun requestData(showLoading: Boolean) {
        val limit = 100
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Nothing is sent unless the GPS provider is on or the user was already prompted;
        // otherwise only the progress is hidden.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || gpsPrompted) {
            if (showLoading) binding.loadingView.show()

            if (mode == "LIST") {
                // The list is centred on the last location or the default one, with radius 1000,
                // limit 100 and the current page.
                val latitude = (lastLocation ?: defaultLocation).latitude
                val longitude = (lastLocation ?: defaultLocation).longitude
                val businessCardBody = BusinessCardBody(
                    null,
                    null,
                    "ESTAPAR",
                    latitude,
                    longitude,
                    1000.0f,
                    limit,
                    this.page,
                    20
                )
                // The request is stored before it is posted, so a reply delivered synchronously on
                // the posting thread can still be matched against it.
                listGaragesRequest = BusinessCardUpdate(businessCardBody)
                EventBus.getDefault().post(listGaragesRequest)
            } else if (mode == "MAP") {
                val radius: Float
                val request_limit: Int?

                // Until the map has loaded once, search a small radius without a limit
                if (mapLoaded) {
                    // Example: once the map has loaded, the request uses searchRadius with limit
                    // 100; before that, radius 300 and a null limit.
                    radius = searchRadius
                    request_limit = limit
                } else {
                    radius = 300.0f
                    request_limit = null
                }
                // The map search uses mapLocation and always page 0. Its last argument is 100
                // once the map has loaded, 20 before.
                val request = BusinessCardBody(
                    null,
                    null,
                    null,
                    mapLocation.latitude,
                    mapLocation.longitude,
                    radius, request_limit,
                    0,
                    if (mapLoaded) limit else 20
                )
                mapGaragesRequest = BusinessCardUpdate(request)
                EventBus.getDefault().post(mapGaragesRequest)
            }
        } else hideProgress()
    }

    override val gpsMessageRes: Int
        get() = R.string.gps_find_garage_message

    override fun onListSelected() {
        mode = "LIST"
        requestData(true)
    }

    override fun onLocationFound(location: Location?) {
        if (location == null) return
        // mapLocation is stored even for zero coordinates. A request and the base handling follow
        // only when both latitude and longitude are non-zero.
        this.mapLocation = location
        if (location.latitude != 0.0) {
            if (location.longitude == 0.0) {
                return
            }
            this.mode = "MAP"
            requestData(false)
            super.onLocationFound(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Configured before super.onCreate so the base map activity sees these values when it sets
        // itself up.
        screenTitle = getString(R.string.zul_parking_monthly_select_parking)
        featureKey = "MONTHLY_PARKING"
        listEnabled = false
        hasSearch = true

        category = "PARKING_GARAGES"

        clusterIcon = R.drawable.ic_pin_cluster_estapar_garages_on
        markerIcon = R.drawable.ic_pin_cluster_estapar_garages_off

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onEvent(event: MonthlyListEvent) {
        // Progress is hidden for every list event, including replies to other requests.
        hideProgress()
        val response = event.monthlyItems
        val request = event.request
        // An empty or null list reply leaves the current list untouched.
        if (request == listGaragesRequest && response != null && response.isNotEmpty()) {
            showList(response)
        }
        if (request == mapGaragesRequest) {
            // A map reply is shown even when null. It sets mapLoaded, which switches later map
            // searches to searchRadius.
            this.showMap(response)
            this.mapLoaded = true
        }
    }

    @Subscribe
    fun onEvent(event: OtpRequestFailed) {
        val request = event.request
        // Failures of requests sent elsewhere are ignored, and their progress indicator is left as
        // it is.
        if (request === mapGaragesRequest || request === listGaragesRequest) {
            hideProgress()
            handleNetworkError(event)
        }
    }
}
