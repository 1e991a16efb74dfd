/*
 * Shows the booking dashboard. onCreate posts a new request token on the EventBus and shows
 * progress, then waits for a LocalTypesLoadedEvent or SubscriptionRequestFailed carrying that same
 * token. A loaded list goes into Compose state, which makes the dashboard render. After that, any
 * notification route captured in onCreate is followed to a feature, my-bookings or search target.
 * Events whose token is not equal to eventToken are ignored, so the token must be stored before it
 * is posted.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.api.callback.BookingRequestToken
import app.api.callback.LocalTypesLoadedEvent
import app.api.callback.SubscriptionRequestFailed
import app.base.BaseActivity2
import app.booking.compose.BookingDashboardScreen
import androidx.activity.compose.setContent
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import app.dispatch4.MultiTypeHandler
import app.dispatch5.DispatchRunnable
import app.sets.SwitchLambda
import theme.AppTheme
import app.tracking.ErrorTrackerHelper
import components.LoadingViewCompose
import app.ui.ToolBar
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

// Agendamento (Booking)
class BookingDashboardActivity : BaseActivity2() {

    /**
     * The dashboard lambda reaches this through a safe call, so a tap before it is assigned (just
     * after setContent) does nothing.
     */
    var bookingListView: VehicleSelectSheet? = null

    /**
     * Read from the intent only on a fresh start, so a recreated activity keeps this null and does
     * not follow the notification route again.
     */
    private var routeBundle: Bundle? = null

    /**
     * Null means the list has not arrived, and the dashboard is not composed; a loaded event with
     * null items leaves it that way.
     */
    private val bookingsState = mutableStateOf<List<BookingAvailabilityItem>?>(null)

    private var eventToken: BookingRequestToken? = null

    /** The session's store, handed to the error tracker with the screen. */
    private var vehicleRepository: SessionManager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking, this)

        // The elvis keeps an already set store and fetches the shared instance only when none is
        // held.
        vehicleRepository ?: run { vehicleRepository = SessionManager2.getInstance() }

        ErrorTrackerHelper.setScreen("PREBOOKING", vehicleRepository)

        if (savedInstanceState == null) routeBundle = intent.getBundleExtra("routeNotification")

        // Compose UI
        setContent {
            val backgroundColor = AppTheme.colors.background

            Scaffold(
                topBar = {
                    ToolBar(
                        title = stringResource(R.string.booking_title),
                        onBackClick = { onBackPressedDispatcher.onBackPressed() },
                        actionText = "HELP",
                        onActionClick = { openHelpCenter("PREBOOKING", null) }
                    )
                },
                backgroundColor = backgroundColor
            ) { padding ->
                // The dashboard is only shown once the booking list has arrived
                bookingsState.value?.let {
                    BookingDashboardScreen(
                        Modifier.padding(padding),
                        it,
                        { openMyBookings() },
                        { bookingListView?.loadVehicles() },
                        { openHelpCenter("PREBOOKING", null) },
                        SwitchLambda(this@BookingDashboardActivity, 15)
                    )
                }

                LoadingViewCompose(
                    loadingState
                )
            }
        }
        // End of Compose UI

        bookingListView = VehicleSelectSheet(this).apply {
            setEventListener(MultiTypeHandler(this@BookingDashboardActivity, 16))
        }

        showProgress()

        // The results for this token arrive in onEvent below
        eventToken = BookingRequestToken()
        // The token is stored first because both handlers compare against it.
        EventBus.getDefault().post(eventToken)
    }

    @Subscribe
    fun onEvent(listResultEvent: LocalTypesLoadedEvent) {
        // Results posted for other requests on the shared bus are dropped here.
        if (listResultEvent.target != eventToken) return

        // Progress is hidden before the route is handled, so a route that leaves this screen does
        // not leave the spinner running.
        hideProgress()

        @Suppress("UNCHECKED_CAST")
        val bookings = listResultEvent.items as List<BookingAvailabilityItem>?

        bookingsState.value = bookings

        routeBundle?.let {
            val paths = it.getStringArrayList("paths")
            // The first path element is the target id and the second picks the branch below.
            val node = paths?.get(0)
            val view = paths?.get(1)
            val query = it.getString("query")

            when (view) {
                "feature", "local" -> {

                    var title: String? = null

                    // The title stays null when no loaded item has an id equal to node.
                    bookingsState.value?.firstOrNull { b -> b.id == node }?.let { b ->
                        title = b.title
                    }

                    val intent = Intent(this, BookingFeatureActivity::class.java)
                    intent.putExtra("TITLE", title)
                    // The whole route bundle is forwarded, so the feature screen can read the
                    // remaining route data itself.
                    intent.putExtra("routeNotification", routeBundle)

                    startActivity(intent)
                    animateForwardTransition()
                }
                "my-bookings" -> {
                    val intent = Intent(this, BookingUserActivity::class.java)
                    // The route id is passed as a Long, unlike openMyBookings, which passes none.
                    intent.putExtra("BOOKED_ID_EXTRA", node?.toLong())
                    startActivity(intent)
                    animateForwardTransition()

                    AnalyticsTracker.getInstance(this).logEvent("view_my_bookings")
                }
                "search" -> {
                    // For "q=parking" this gives "parking". A query without "=" is kept whole.
                    val searchQuery = query?.let { q -> q.substringAfter("=", q) }

                    // The search is run 300 ms later rather than straight away.
                    DelayedTasks.postDelayed(this, DispatchRunnable(6, this, searchQuery), 300L, false)
                }
                else -> {}
            }
        }
    }

    @Subscribe
    fun onEvent(event: SubscriptionRequestFailed) {
        // Failures are matched to this screen's request by the same token check as loaded results.
        if (event.request != eventToken) return

        hideProgress()

        DialogUtils.showResponseError(this, event, 1, screenName)
    }

    // The dashboard's "my bookings" entry (also the notification route "my-bookings", with an id).
    private fun openMyBookings() {
        startActivity(Intent(this, BookingUserActivity::class.java))
        animateForwardTransition()
        AnalyticsTracker.getInstance(this).logEvent("view_my_bookings")
    }

    override fun onResume() {
        super.onResume()
        // screenName was resolved in onCreate, which always runs before the first onResume.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }
}
