package br.com.dormerix.zonaazul.model.booking

import android.os.Parcel
import android.os.Parcelable
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason

/**
 * A booked ticket (BookingApi.getBooking / updateBooking / cancelBooking): the booking id, the
 * place type (which the "new reservation" route reopens), the vehicle and order, and whether and
 * how it may be cancelled (the sheets' texts and the reasons to pick). Passed between the ticket
 * screens as the "ticket" / BOOKED_TICKET_EXTRA parcelable.
 */
data class BookedTicket(
    val id: Long? = null,
    val type: String? = null,
    val vehicle: Vehicle? = null,
    val order: BookingOrder? = null,
    val cancelable: Boolean? = null,
    val cancelationAllowed: Boolean? = null,
    val cancelation: Cancelation? = null,
) : Parcelable {

    /** The cancellation sheets' title, subtitle and text, and the reasons offered. */
    data class Cancelation(
        val title: String? = null,
        val subtitle: String? = null,
        val text: String? = null,
        val cancellationReasons: List<CancellationReason>? = null,
    )

    private constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readParcelable(Vehicle::class.java.classLoader),
        source.readParcelable(BookingOrder::class.java.classLoader),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        readCancelation(source),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(type)
        dest.writeParcelable(vehicle, flags)
        dest.writeParcelable(order, flags)
        dest.writeValue(cancelable)
        dest.writeValue(cancelationAllowed)
        dest.writeInt(if (cancelation == null) 0 else 1)
        if (cancelation != null) {
            dest.writeString(cancelation.title)
            dest.writeString(cancelation.subtitle)
            dest.writeString(cancelation.text)
            val reasons = cancelation.cancellationReasons
            dest.writeInt(reasons?.size ?: -1)
            reasons?.forEach {
                dest.writeValue(it.id)
                dest.writeString(it.description)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BookedTicket> {
        override fun createFromParcel(source: Parcel): BookedTicket = BookedTicket(source)
        override fun newArray(size: Int): Array<BookedTicket?> = arrayOfNulls(size)

        private fun readCancelation(source: Parcel): Cancelation? {
            if (source.readInt() == 0) return null
            val title = source.readString()
            val subtitle = source.readString()
            val text = source.readString()
            val size = source.readInt()
            val reasons = if (size < 0) null else List(size) {
                CancellationReason(source.readValue(Long::class.java.classLoader) as Long?, source.readString())
            }
            return Cancelation(title, subtitle, text, reasons)
        }
    }
}
