/*
 * Lists bookable locals for one booking type and opens the availability screen of a chosen local.
 * onCreate reads an optional "routeNotification" bundle to work out the type, the local and event
 * ids and the title. An "availability" route opens that screen at once and finishes. Otherwise the
 * Compose content is set and a BookingLocalHolder request is posted on EventBus. Both subscribers
 * act only on a reply whose request equals pendingRequest: a success fills bookingLocalState,
 * which redraws the body and may auto-open the local matched from a date route.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import android.location.Location
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity2
import booking.BookingFeature
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingDate
import br.com.dormerix.zonaazul.model.booking.BookingLocal
import br.com.dormerix.zonaazul.model.booking.BookingLocalBody
import br.com.dormerix.zonaazul.model.booking.BookingSection
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.api.callback.BookingLocalFailure
import app.api.callback.BookingLocalEvent
import app.api.callback.BookingLocalHolder
import androidx.activity.compose.setContent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import app.location.GeoLocationManager
import theme.AppTheme
import components.LoadingViewCompose
import app.ui.ToolBar
import app.ui.widgets.VehicleSelectSheet

class BookingFeatureActivity : BaseActivity2() {

    // region state
    val bookingLocalState = mutableStateOf<BookingLocal?>(null)
    /**
     * Sent as the last field of every request body and handed to BookingFeature; nothing here sets
     * it, so it stays null unless changed from outside.
     */
    val searchQueryState = mutableStateOf<String?>(null)
    // endregion

    // region fields
    private var pendingRequest: BookingLocalHolder? = null
    /**
     * Set only from a "date" route's query; it goes into each request and picks the item to open
     * when a reply arrives.
     */
    var localId: String? = null
    /**
     * Parsed from a "date" route's query; it is used only to prefer the exact local-and-event
     * match in the success handler.
     */
    private var eventId: Long? = null
    private var screenTitle: String? = null
    private var bookingType: String? = null
    /**
     * True only when the fourth route path segment is "date".
     */
    private var isDateRoute: Boolean = false
    private var currentLocation: Location? = null
    private var routeBundle: Bundle? = null
    /**
     * Assigned only on the path that shows the list, after setContent; the "availability" route
     * returns before this.
     */
    private lateinit var prebookingView: VehicleSelectSheet
    // endregion

    /** The loading overlay (BaseActivity2's loading state). */
    private val isLoading get() = loadingState

    private fun dismissSheet() {
        // Clears the inherited loading flag that LoadingViewCompose shows; the vehicle sheet is
        // not touched here.
        loadingState.value = false
    }

    /**
     * Opens the availability of [item] as the search screen does; an item opened from this screen's
     * list or route ([isOrigin]) keeps the hour margin, one matched from a date deep link bypasses it.
     */
    private fun publishItem(item: BookingAvailabilityItem, isOrigin: Boolean) {
        val intent = android.content.Intent(this, BookingAvailabilityActivity::class.java)
        intent.putExtra("FEATURE", item)
        intent.putExtra("TYPE", item.type)
        intent.putExtra("TITLE", item.title)
        // Items opened from the list or the availability route send false; the date-route
        // auto-open sends true.
        intent.putExtra("bypassForDeepLink", !isOrigin)
        // Dates go along only when the list holds exactly one; a null list, an empty list or two
        // or more dates send none.
        val date = item.dates?.singleOrNull()
        if (date != null) {
            intent.putExtra("INITIAL_DATE_TIME", date.initialDateTime)
            intent.putExtra("FINISH_DATE_TIME", date.finishDateTime)
        }
        startActivity(intent)
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** A feature picked in the list (SwitchLambda 17): its availability, as [publishItem]. */
    fun selectFeature(feature: BookingAvailabilityItem, isOrigin: Boolean) = publishItem(feature, isOrigin)

    /** The prebooking vehicle sheet's pick (ActionDispatcher): the sheet closes and the vehicle becomes the selected one. */
    fun handleSelection(id: Long?) {
        prebookingView.hide()
        // An id the session cannot resolve returns early, leaving the earlier selection as it was;
        // the sheet is already hidden.
        selectedVehicle = SessionManager2.findVehicle(id, "id") ?: return
    }

    /** The prebooking vehicle sheet closed with no pick. */
    fun handleCancel() {
        prebookingView.hide()
    }

    // region composable content
    @Composable
    private fun scaffoldContent() {
        Scaffold(
            topBar = { toolbarContent() },
            content = { bookingBodyContent(it) },
            backgroundColor = AppTheme.colors.background
        )
    }

    @Composable
    private fun bookingBodyContent(paddingValues: PaddingValues) {
        val bookingLocal = bookingLocalState.value
        // Nothing but the loading view is drawn until the first successful reply fills the state.
        if (bookingLocal != null) {
            BookingFeature(
                modifier = Modifier.padding(paddingValues),
                sections = bookingLocal.sections,
                articleCalendarListener = {
                    publishItem(
                        item = it,
                        isOrigin = true
                    )
                },
                articleStadiumListener = { onBookingRefresh() },
                articleServiceListener = { onBookingRetry() },
                bookingType = bookingType,
                searchQuery = searchQueryState.value,
                onReload = { publishBookingRequest(isUserAction = true) }
            )
        }
        LoadingViewCompose(isLoading)
    }

    @Composable
    private fun toolbarContent() {
        ToolBar(
            title = screenTitle ?: "",
            onBackClick = { finish() },
            actionText = "HELP",
            onActionClick = { onBookingRetry() })
    }
    // endregion

    fun publishBookingRequest(isUserAction: Boolean) {
        // Only the automatic first request waits on the location check. User actions post even
        // with no fix, in which case latitude and longitude are null.
        if (!isUserAction && !requestLocationIfNeeded(false)) return
        loadLocation()
        val locationManager = GeoLocationManager.getInstance(this)
        currentLocation = locationManager?.location
        // A fresh holder replaces the old one, so replies to any earlier request no longer match
        // in either onEvent.
        pendingRequest = BookingLocalHolder(
            BookingLocalBody(
                currentLocation?.latitude,
                currentLocation?.longitude,
                bookingType,
                localId,
                searchQueryState.value
            )
        )
        EventBus.getDefault().post(pendingRequest)
    }

    private fun onBookingRefresh() = publishBookingRequest(isUserAction = true)
    private fun onBookingRetry() = publishBookingRequest(isUserAction = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeBundle = intent.getBundleExtra("routeNotification")
        bookingType = intent.getStringExtra("TYPE")

        var screenPath: String? = null
        var firstPath: String? = null
        var queryString: String? = null
        val bundle = routeBundle
        if (bundle != null) {
            val paths = bundle.getStringArrayList("paths")
            // Segment 3 is the screen path and segment 2 the type fallback. For example, a list of
            // size 3 gives firstPath but leaves screenPath null.
            if ((paths?.size ?: 0) > 3) screenPath = paths!![3]
            if ((paths?.size ?: 0) > 2) firstPath = paths!![2]
            // With a route bundle, its TYPE wins, then the path segment. If both are null,
            // bookingType becomes null even when the intent carried TYPE.
            bookingType = bundle.getString("TYPE")?.uppercase(Locale.getDefault())
                ?: firstPath?.uppercase(Locale.getDefault())
            isDateRoute = screenPath == "date"
            queryString = bundle.getString("query")
        }

        if (isDateRoute) {
            // query string "key=value&key=value" as a map
            val params = queryString?.split("&")?.map { it.split("=") }?.associate { it[0] to it[1] }
            localId = params?.get("localId")
            eventId = params?.get("eventId")?.toLong()
        }

        // An explicit TITLE extra wins; otherwise the title follows the upper-cased type, with a
        // generic title for null or unknown types.
        screenTitle = intent.getStringExtra("TITLE") ?: when (bookingType) {
            "STADIUM" -> getString(R.string.booking_stadium_title)
            "AIRPORT" -> getString(R.string.booking_airports_title)
            "PARK" -> getString(R.string.booking_parks_title)
            "OTHER" -> getString(R.string.booking_other_title)
            else -> getString(R.string.booking_title)
        }
        screenName = AnalyticsTracker.buildScreenEvent(bookingType, R.string.screen_prebooking_event, this)

        // The route carries one item in its query. calendarType defaults to "FIXED", and the
        // single date means publishItem forwards both date-times.
        if (screenPath == "availability") {
            val params = queryString?.split("&")?.map { it.split("=") }?.associate { it[0] to it[1] }
            publishItem(
                BookingAvailabilityItem(
                    localId = params?.get("localId"),
                    type = bookingType,
                    eventId = params?.get("eventId")?.toLong(),
                    title = params?.get("title"),
                    calendarType = params?.get("calendarType") ?: "FIXED",
                    dates = listOf(
                        BookingDate(
                            initialDateTime = params?.get("initialDateTime"),
                            finishDateTime = params?.get("finishDateTime")
                        )
                    )
                ),
                true
            )
            // The screen finishes, and the return skips the content, the sheet and the request.
            finishAfterTransition()
            return
        }

        setContent { scaffoldContent() }
        prebookingView = VehicleSelectSheet(this)
        prebookingView.setEventListener(null)
        // The first load counts as automatic, so it goes through the location check.
        publishBookingRequest(isUserAction = false)
    }

    // region events
    @Subscribe
    fun onEvent(event: BookingLocalEvent) {
        // Replies to any request but the latest are ignored, so a slow older reply cannot
        // overwrite newer data.
        if (event.target == pendingRequest) {
            dismissSheet()
            bookingLocalState.value = event.bookingLocal
            bookingLocalState.value?.let { local ->
                val allItems = local.sections?.flatMap { section: BookingSection ->
                    section.items?.map { section to it }.orEmpty()
                }.orEmpty()
                // An item matching both ids is preferred, then the first with the same localId.
                // For example, with localId "7" and eventId 3, items (7,2) and (7,3) pick (7,3);
                // with eventId 9 they pick (7,2).
                val item = allItems.firstOrNull {
                    it.second.eventId == eventId && it.second.localId == localId
                } ?: allItems.firstOrNull { it.second.localId == localId }

                if (item?.second != null) {
                    // isOrigin is false, so the availability screen gets bypassForDeepLink = true.
                    publishItem(item.second, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses screenName from onCreate, so it is tracked again on every return to the screen.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    @Subscribe
    fun onEvent(event: BookingLocalFailure) {
        // Only the current request's failure clears the loading view and shows the error dialog,
        // with 1 and this screen's name.
        if (event.request == pendingRequest) {
            dismissSheet()
            DialogUtils.handleError(this, event, 1, screenName)
        }
    }
    // endregion
}
