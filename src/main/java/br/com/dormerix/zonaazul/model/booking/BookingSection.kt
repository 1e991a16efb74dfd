package br.com.dormerix.zonaazul.model.booking

/** A section of a booking place (read with Gson): the bookable items it lists. */
data class BookingSection(
    val items: List<BookingAvailabilityItem>? = null,
)
