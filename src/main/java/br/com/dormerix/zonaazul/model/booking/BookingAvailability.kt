package br.com.dormerix.zonaazul.model.booking

/**
 * The availability of a place for a period (BookingApi.availability / verifyDiscount): the fares
 * that can be booked, and the place itself.
 */
data class BookingAvailability(
    val fares: List<BookingFare>? = null,
    val item: BookingAvailabilityItem? = null,
    val onLoadInfo: BookingConfirmationInfo? = null,
)
