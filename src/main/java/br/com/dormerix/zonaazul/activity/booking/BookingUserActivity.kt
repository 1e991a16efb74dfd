/*
 * Shows the user's bookings. Each start posts a fresh request object on the EventBus, and a
 * matching list event or failure event answers it. An answer counts only when its request equals
 * the one stored last, so older replies are dropped. The Compose content reads two state holders
 * and shows the list, a no-result screen for a null list, or nothing before the first answer, with
 * the loading view on top. A booking id passed in the intent opens its ticket once, after the
 * first list arrives.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import app.booking.compose.BookingUserNoResultScreen
import app.booking.compose.BookingUserScreen
import br.com.dormerix.zonaazul.model.booking.Booked
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.BookedListLoadedEvent
import app.api.callback.EmptyHolder2
import app.api.callback.RequestFailure20
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BookingUserActivity : BaseActivity2() {

    /**
     * Null means the answer carried no list, and the content then shows the no-result screen
     * rather than an empty list.
     */
    private val bookedListState = mutableStateOf<List<Booked>?>(null)
    /**
     * Stays false until a list answer arrives, so a failure before any success leaves the content
     * area empty under the error dialog.
     */
    private val loadedState = mutableStateOf(false)
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadBookings(true) }

    private lateinit var scope: CoroutineScope

    /**
     * The request object of the latest load; both event handlers compare incoming events against
     * it.
     */
    private var pendingRequest: EmptyHolder2? = null
    /**
     * Set from the intent in onCreate and cleared after the first list answer.
     */
    private var bookedId: Long? = null

    /**
     * The refresh flag is not read. Each call shows the loading view and replaces pendingRequest
     * with a new object, so a reply to an earlier request no longer matches.
     */
    fun loadBookings(refresh: Boolean) {
        onLoadingFinished()
        pendingRequest = EmptyHolder2().also { EventBus.getDefault().post(it) }
    }

    // The loading view shows while the bookings load; hideLoading hides it on the answer.
    override fun onLoadingFinished() {
        loadingState.value = true
    }

    fun openTicket(booked: Booked?) {
        // A null booking has a null status, which differs from "CANCELED", so it also goes to the
        // regular ticket screen.
        val intent = when {
            booked?.status != "CANCELED" -> BookingTicketActivity::class.java
            else -> BookingTicketCanceledActivity::class.java
        }.let { Intent(this, it) }
        intent.putExtra("BOOKED_ID_EXTRA", booked?.id)
        startActivity(intent)
        animateForwardTransition()
        AnalyticsTracker.getInstance(this).logEvent("see_ticket")
    }

    /** A booking picked in the list (SwitchLambda 19): its ticket. */
    fun openBooking(booked: Booked?) = openTicket(booked)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_prebooking_user, this)
        // getLongExtra never returns null, so without the extra bookedId becomes -1, and the
        // lookup in onEvent opens a ticket only if some booking has id -1.
        bookedId = intent.getLongExtra("BOOKED_ID_EXTRA", -1)
        setContent {
            scope = rememberCoroutineScope()
            val modalBottomSheetState =
                rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = {
                    ToolBar(
                        stringResource(R.string.booking_user_title),
                        onBackClick = { finish() },
                        actionText = "HELP",
                        onActionClick = { finish() }
                    )
                },
                sheetContent = {},
                content = {
                    if (loadedState.value) {
                        val bookingList = bookedListState.value
                        if (bookingList != null) {
                            BookingUserScreen(
                                list = bookingList,
                                itemClick = { booking -> openTicket(booking) },
                                onPlateSelected = { _, _ -> }
                            )
                        } else {
                            BookingUserNoResultScreen { finish() }
                        }
                    }
                    LoadingViewCompose(loadingState)
                }
            )
        }
    }

    @Subscribe
    fun onEvent(event: BookedListLoadedEvent) {
        // This comparison ties the answer to the latest loadBookings call; replies to replaced
        // requests fall through with no effect.
        if (event.target == pendingRequest) {
            hideLoading()
            loadedState.value = true
            bookedListState.value = event.items as List<Booked>?
            // Opens the ticket passed in the intent once, after the list arrives
            if (bookedId != null) {
                var booked = bookedListState.value?.firstOrNull { it.id == bookedId }
                if (booked != null) {
                    openTicket(booked)
                }
                // Cleared even when no booking matched, so the reload from onStart after returning
                // from the ticket does not open it again.
                bookedId = null
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from a ticket screen reloads the list and shows the
        // loading view again.
        loadBookings(true)
    }

    @Subscribe
    fun onEvent(event: RequestFailure20) {
        // Failures for earlier requests are ignored like stale list answers, and loadedState keeps
        // its previous value.
        if (event.request == pendingRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

}
