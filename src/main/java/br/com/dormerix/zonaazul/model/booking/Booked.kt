package br.com.dormerix.zonaazul.model.booking

/**
 * One of the user's next bookings (BookingApi.nextBooked): its id opens the ticket, and a
 * "CANCELED" status opens the canceled-ticket screen instead.
 */
data class Booked(
    val id: Long? = null,
    val status: String? = null,
)
