package br.com.dormerix.zonaazul.model.booking

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A bookable place or event (BookingApi.getLocals / getLocalTypes / localSummary, and the items
 * of a BookingLocal's sections): its id (a place type on the dashboard), place and event ids,
 * type, title, calendar type ("FIXED", "DATE", "DATETIME", "TIME_INTERVAL_DATE"...), the fixed
 * dates to pick from, the time zone, event type and the information text shown with its fares.
 * Passed between the booking screens as the "FEATURE" parcelable.
 */
data class BookingAvailabilityItem(
    val id: String? = null,
    val localId: String? = null,
    val type: String? = null,
    val eventId: Long? = null,
    var title: String? = null,
    val calendarType: String? = null,
    val dates: List<BookingDate>? = null,
    val timeZone: String? = null,
    val eventType: String? = null,
    val information: String? = null,
    val place: String? = null,
    val date: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<BookingAvailabilityItem>()
    }
}
