package br.com.dormerix.zonaazul.model.booking

/**
 * A fixed date of a bookable item (read with Gson): the day of the month it is picked by and the
 * check-in and check-out date-times it books.
 */
data class BookingDate(
    val day: Int? = null,
    val initialDateTime: String? = null,
    val finishDateTime: String? = null,
)
