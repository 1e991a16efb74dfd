/*
 * Builds the rows of a lazy list for one of three screens, chosen by an integer kind fixed at
 * construction. Both secondary constructors feed a private primary constructor that stores nine
 * untyped slots. invoke reads the kind, casts each slot back to the type that branch expects, and
 * adds items in a fixed order. What a slot holds therefore depends on the kind, not on the slot's
 * name.
 */
package app.effects

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import parkingaccess.ParkingAccessController
import tolltag.TollTagController

/**
 * Fills a LazyColumn with the toll tag dashboard (kind 0), the booking availability (kind 1)
 * or the parking access (any other kind) content.
 */
internal class BookingListBuilder private constructor(
    private val kind: Int,
    private val availabilityItem: Any?,
    private val startDate: Any?,
    private val endDate: Any?,
    private val availability: Any?,
    private val onRetry: Any?,
    private val onSelect: Any?,
    private val onFareClick: Any?,
    private val expandedState: Any?
) : (LazyListScope) -> Unit {

    /**
     * The booking constructor always sets kind 1 and puts each argument in the slot of the same
     * name.
     */
    constructor(
        availabilityItem: BookingAvailabilityItem?,
        startDate: String?,
        endDate: String?,
        availability: BookingAvailability?,
        onRetry: () -> Unit,
        onSelect: Function2<*, *, *>,
        onFareClick: Function1<*, *>,
        expandedState: Function1<*, *>
    ) : this(1, availabilityItem, startDate, endDate, availability, onRetry, onSelect, onFareClick, expandedState)

    /**
     * The argument order differs from the slot order, but each argument still lands in the slot of
     * its own name. The context goes into the availability slot, which both kind 0 and the parking
     * branch read as a Context.
     */
    constructor(
        availabilityItem: Any?,
        startDate: Any?,
        onRetry: Any?,
        endDate: Any?,
        onSelect: Any?,
        context: Context,
        onFareClick: Any?,
        expandedState: MutableState<*>,
        kind: Int
    ) : this(kind, availabilityItem, startDate, endDate, context, onRetry, onSelect, onFareClick, expandedState)

    /**
     * Runs with the list's scope. Each branch adds its items in source order, and that is their
     * top-to-bottom order on screen.
     */
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // In kind 0 the slots are read by position: the item slot holds the dashboard,
                // start date holds the tag list, end date the vehicle, and so on.
                val dashboard = this.availabilityItem as TollTagDashboard?
                val tags = this.startDate as ArrayList<*>
                val onBack = this.onRetry as () -> Unit
                val vehicle = this.endDate as Vehicle?
                val onAction = this.onSelect as Function2<*, *, *>
                val context = this.availability as Context
                val controller = this.onFareClick as TollTagController?
                val dialogState = this.expandedState as MutableState<*>
                // The header is always the first row, even when the dashboard is null.
                scope.item { TollTagHeader(onBack, vehicle) }
                // The safe call means a null dashboard skips this warning.
                if (dashboard?.rejectedBillingConfiguration != null) {
                    scope.item { RejectedBillingWarning(onAction) }
                }
                // Either a pending order or the status string "PAYMENT_PENDING" shows the warning.
                // When both hold, it still appears only once.
                if (dashboard?.pendingOrder != null || dashboard?.tagStatus == "PAYMENT_PENDING") {
                    scope.item { PendingPaymentWarning(onAction) }
                }
                scope.item { TollTagStatusCard(dashboard, onAction) }
                scope.item { TollTagDetails(onAction, dashboard, context, controller) }
                // Adds one row per tag, and an empty list adds none.
                scope.items(tags) { tag -> TollTagListItem(tag, onAction) }
                // Comparing with true treats a null dashboard or a null flag as false.
                if (dashboard?.tagReplacement == true) {
                    scope.item { TagReplacementNotice() }
                }
                // The footer always comes last and receives the mutable dialog state.
                scope.item { TollTagFooter(dialogState) }
            }
            1 -> {
                val item = this.availabilityItem as BookingAvailabilityItem?
                val start = this.startDate as String?
                val end = this.endDate as String?
                val bookingAvailability = this.availability as BookingAvailability?
                val onBack = this.onRetry as () -> Unit
                val onFaresAction = this.onSelect as Function2<*, *, *>
                val onFareItemClick = this.onFareClick as Function1<*, *>
                val onFareSelect = this.expandedState as Function1<*, *>
                scope.item { BookingHeader(onBack) }
                val calendarType = item?.calendarType
                // Example: a null item gives a null calendarType, which matches neither string, so
                // the plain date summary is shown. A "DATETIME" item with an empty start shows no
                // summary at all.
                if (calendarType != "DATETIME" && calendarType != "TIME_INTERVAL_DATE") {
                    scope.item { BookingDateSummary(item, start, end) }
                } else if (!start.isNullOrEmpty() && !end.isNullOrEmpty()) {
                    scope.item { BookingDateTimeSummary(item, start, end) }
                }
                val fares = bookingAvailability?.fares
                // Null fares add neither the header nor any rows. A non-null empty list adds the
                // header with no rows.
                if (fares != null) {
                    scope.item { BookingFaresHeader(bookingAvailability, onFaresAction) }
                    // Each fare row also receives the whole fares list along with both callbacks.
                    scope.items(fares) { fare -> BookingFareItem(fare, fares, onFareItemClick, onFareSelect) }
                }
                val information = bookingAvailability?.item?.information
                // Null or empty information adds nothing.
                if (!information.isNullOrEmpty()) {
                    scope.item { BookingInformation(information) }
                }
                scope.item { BookingFooter() }
            }
            else -> {
                // The parking branch again reads the slots by position, for example the focus
                // manager from the retry slot.
                val orderState = this.availabilityItem as State<*>?
                val onOrderAction = this.startDate as Function1<*, *>
                val focusManager = this.onRetry as FocusManager
                val formState = this.endDate as State<*>
                val controller = this.onSelect as ParkingAccessController?
                val context = this.availability as Context
                val loadingState = this.onFareClick as State<*>
                val dialogState = this.expandedState as MutableState<*>
                // Reads the state's value once, when the list content is built. The order card
                // appears only while that value is non-null.
                val order = orderState?.value as ParkingAccessOrder?
                if (order != null) {
                    scope.item { ParkingAccessOrderCard(onOrderAction, order, focusManager) }
                }
                // The form, actions and footer are always added, whether or not an order exists.
                scope.item { ParkingAccessForm(formState, controller, focusManager) }
                scope.item { ParkingAccessActions(controller, context, focusManager, loadingState) }
                scope.item { ParkingAccessFooter(dialogState) }
            }
        }
    }
}
