/*
 * Map and list screen of parking garages that sends searches and phone board lookups over EventBus
 * and matches each reply to the request object it keeps. requestData builds a search body for the
 * current mode, stores it in listRequest or mapRequest and posts it. The event handlers compare
 * each reply's target or request with those fields by equality, so replies to other requests are
 * ignored. After a board reply or a board error for the current phone request, a
 * ParkingGaragesRefreshTask is scheduled 10000 ms later.
 */
package br.com.dormerix.zonaazul.activity

import android.location.Location
import android.os.Bundle

import app.api.callback.AttachmentListEvent
import app.api.callback.BoardErrorEvent
import app.api.callback.BusinessCardEvent
import app.api.callback.BusinessCardRequest2
import app.api.callback.PhoneValue
import app.api.callback.GaragesFailedEvent
import app.base.BaseMapActivity
import app.base.ParkingGaragesRefreshTask
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker

import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ParkingGaragesActivity : BaseMapActivity() {

    var listRequest: BusinessCardRequest2? = null
    var mapRequest: BusinessCardRequest2? = null
    var phoneValue: PhoneValue? = null

    /**
     * Mode, title, category and icons are assigned before super.onCreate is called, so the base
     * setup already sees them; the user falls back to the session before the screen is tracked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mode = "MAP"
        screenTitle = getString(R.string.parking_garages_title)
        screenName = "FIND_PARKING"
        if (currentUser == null) {
            currentUser = SessionManager2.get()
        }

        AnalyticsTracker.track("FIND_PARKING", currentUser)

        category = "PARKING_GARAGES"
        markerIcon = R.drawable.ic_pin_cluster_parking_garages
        clusterIcon = R.drawable.ic_pin_cluster_parking_garages

        super.onCreate(savedInstanceState)
    }

    /**
     * Any mode other than LIST or MAP posts nothing, and with showLoading true the loading view is
     * still shown.
     */
    override fun requestData(showLoading: Boolean) {
        if (showLoading) {
            binding.loadingView.show()
        }

        // List mode searches a fixed 1000 radius with 100 results per page, paged by page. It
        // uses defaultLocation when no current location exists.
        if (mode != null && mode == "LIST") {
            val lat = (lastLocation ?: defaultLocation).latitude
            val lon = (lastLocation ?: defaultLocation).longitude

            val body = BusinessCardBody(
                "ESTAPAR",
                null,
                "ESTAPAR",
                lat,
                lon,
                1000f,
                100,
                page,
                null
            )

            // Stored so the list reply can be recognised by comparing event.target with this
            // object.
            listRequest = BusinessCardRequest2(body)
            EventBus.getDefault().post(listRequest)
        } else if (mode != null && mode == "MAP") {
            val lat = mapLocation.latitude
            val lon = mapLocation.longitude
            // Until the first map reply sets mapLoaded, the search uses radius 300, no limit and
            // size 5. Afterwards it uses searchRadius, limit 100 and size 100.
            val dist = if (mapLoaded) searchRadius else 300f
            val limit = if (mapLoaded) 100 else null
            val size = if (mapLoaded) 100 else 5

            val body = BusinessCardBody(
                "ESTAPAR",
                null,
                "ESTAPAR",
                lat,
                lon,
                dist,
                limit,
                0,
                size
            )

            mapRequest = BusinessCardRequest2(body)
            EventBus.getDefault().post(mapRequest)
        }
    }

    override val gpsMessageRes: Int
        get() = R.string.gps_find_garage_message

    override fun requestPhone(phone: String) {
        // The board shows as empty while the selected card has no board yet; the PhoneValue is
        // kept in a field so its reply can be matched.
        binding.board.isEmpty = selectedCard?.parkingSpaceBoard == null

        phoneValue = PhoneValue(phone)
        EventBus.getDefault().post(phoneValue)
    }

    override fun onListSelected() {
        mode = "LIST"
        // The loading view is shown only when the request is for page 0.
        requestData(page == 0)
    }

    override fun onLocationFound(location: Location?) {
        // A null location keeps the previous mapLocation; the map request runs without the loading
        // view before the base handler is called.
        if (location != null) this.mapLocation = location
        mode = "MAP"
        requestData(false)

        super.onLocationFound(location)
    }

    @Subscribe
    fun onEvent(event: AttachmentListEvent) {
        // hideProgress runs for every such event, including replies to requests this screen no
        // longer tracks.
        hideProgress()
        val request = event.target

        if (request == listRequest) {
            showList(event.items)
        }

        if (request == mapRequest) {
            showMap(event.items)
            // Set after showMap, so this first reply was requested with the small initial
            // parameters and later map requests use the larger ones.
            mapLoaded = true
        }
    }

    @Subscribe
    fun onEvent(event: GaragesFailedEvent) {
        val request = event.request

        if (request == listRequest || request == mapRequest) {
            hideProgress()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: BusinessCardEvent) {
        val request = event.target
        if (request == phoneValue) {
            binding.board.isEmpty = false

            // The fetched board is copied into the selected card before the board view is
            // refreshed from that card.
            selectedCard?.parkingSpaceBoard = event.businessCard?.parkingSpaceBoard

            binding.board.setBusinessCard(selectedCard)
            DelayedTasks.postDelayed(this, ParkingGaragesRefreshTask(
                this,
                1
            ), 10000, false)
        }
    }

    @Subscribe
    fun onEvent(event: BoardErrorEvent) {
        val request = event.request

        if (request == phoneValue) {
            binding.board.isEmpty = false

            // The same 10000 ms delay applies as after a successful board reply, but the task
            // receives a different second argument.
            DelayedTasks.postDelayed(this, ParkingGaragesRefreshTask(
                this,
                0
            ), 10000, false)
        }
    }

    companion object {
        /** Read by ParkingGaragesRefreshTask (its R8 form reads it before each refresh). */
        const val DEFAULT_FLAG = 0
    }
}
