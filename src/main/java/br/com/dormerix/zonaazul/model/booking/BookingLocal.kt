package br.com.dormerix.zonaazul.model.booking

/**
 * A place of the booking feature (BookingApi.createLocal): its sections, each listing bookable
 * items.
 */
data class BookingLocal(
    val sections: List<BookingSection>? = null,
)
