/*
 * Shows a canceled booking with Compose and offers a new reservation. The ticket comes either from
 * the BOOKED_TICKET_EXTRA parcelable or, given only BOOKED_ID_EXTRA, from a ChargeIdHolder posted
 * on the EventBus in onStart. The BookedTicketSelected answer fills the ticket; because the ticket
 * is Compose state, assigning it redraws the body. A BookedTicketFailed answer shows an error
 * dialog instead. The companion's composables build the scaffold, the toolbar and the body from
 * the activity's current fields.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.callback.BookedTicketFailed
import app.api.callback.BookedTicketSelected
import app.api.callback.ChargeIdHolder
import app.base.BaseActivity2
import app.booking.compose.BookingTicketCanceledAction
import app.dispatch.AnalyticsTracker
import app.sets.SwitchLambda
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A booked ticket that was canceled: opened by BookingUserActivity.openTicket (BOOKED_ID_EXTRA, a
 * booking whose status is "CANCELED") and by BookingTicketActivity once a cancellation is answered
 * (BOOKED_TICKET_EXTRA); with the id alone the ticket is loaded as BookingTicketActivity loads it.
 * Shows the ticket's cancellation text, place type and vehicle, and offers a new reservation
 * (SwitchLambda kind 18: the booking dashboard, on the ticket's place type).
 */
class BookingTicketCanceledActivity : BaseActivity2() {
    /**
     * Held as Compose state, so assigning the loaded ticket recomposes bodyContent.
     */
    var ticket by mutableStateOf<BookedTicket?>(null)
    var bookedId: Long? = null
    var ticketRequest: ChargeIdHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The class loader is set before reading the parcelable so BookedTicket can be
        // unmarshalled.
        intent.setExtrasClassLoader(BookedTicket::class.java.classLoader)
        // Android 13 and later use the typed overload; older versions fall back to the untyped
        // one.
        ticket = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("BOOKED_TICKET_EXTRA", BookedTicket::class.java)
        } else {
            intent.getParcelableExtra("BOOKED_TICKET_EXTRA")
        }
        // The ticket's own id wins. Without a ticket, -1 marks a missing id extra and becomes
        // null, so no load is attempted.
        bookedId = ticket?.id ?: intent.getLongExtra("BOOKED_ID_EXTRA", -1L).takeIf { it != -1L }
        screenName = getString(R.string.screen_prebooking_ticket_canceled)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        setContent { screenContent(this) }
    }

    override fun onStart() {
        super.onStart()
        val id = bookedId
        // Loads only while no ticket is shown. After a failed load the ticket is still null, so
        // the next onStart tries again.
        if (ticket == null && id != null) {
            showLoading()
            ticketRequest = ChargeIdHolder(id)
            EventBus.getDefault().post(ticketRequest)
        }
    }

    @Subscribe
    fun onEvent(event: BookedTicketSelected) {
        // Only the answer to this screen's request is applied.
        if (event.target == ticketRequest) {
            hideLoading()
            ticket = event.ticket
        }
    }

    @Subscribe
    fun onEvent(event: BookedTicketFailed) {
        if (event.request == ticketRequest) {
            hideLoading()
            // The screen name set in onCreate is passed along with the failed response.
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    // The composables return Unit as Any: the R8 lambdas (BookingTicketCanceledContent,
    // ScreenContentLambda kind 18) return their result.
    companion object {
        /** Read by the R8 click lambdas as the compose compiler's stability marker. */
        @JvmField
        val stabilityParams: Int = 0

        @JvmStatic
        @Composable
        fun screenContent(activity: BookingTicketCanceledActivity): Any {
            MaterialTheme {
                // The Scaffold hands its inner padding to bodyContent, so the body starts below
                // the toolbar.
                Scaffold(topBar = { toolbarContent(activity) }) { bodyContent(activity, it) }
            }
            return Unit
        }

        @JvmStatic
        @Composable
        fun toolbarContent(activity: BookingTicketCanceledActivity): Any {
            ToolBar(
                title = stringResource(R.string.booking_ticket_canceled_title),
                onBackClick = { BookingTicketCanceledAction(activity, 0).invoke() },
            )
            return Unit
        }

        @JvmStatic
        @Composable
        fun bodyContent(activity: BookingTicketCanceledActivity, padding: PaddingValues): Any {
            val ticket = activity.ticket
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Until a ticket with cancellation text arrives, for example while loading, the
                // string resources stand in.
                Text(
                    text = ticket?.cancelation?.title ?: stringResource(R.string.booking_ticket_canceled_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(text = ticket?.cancelation?.text ?: stringResource(R.string.booking_ticket_canceled_text))
                // Shows the id with a leading "#", such as 42 as "#42", even before the ticket
                // loads.
                activity.bookedId?.let { Text(text = "#$it") }
                ticket?.type?.let { Text(text = it) }
                ticket?.vehicle?.registrationPlate?.let { Text(text = it) }
                Button(
                    onClick = { SwitchLambda(activity, 18).invoke(ticket) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.booking_ticket_canceled_new))
                }
            }
            return Unit
        }
    }
}
