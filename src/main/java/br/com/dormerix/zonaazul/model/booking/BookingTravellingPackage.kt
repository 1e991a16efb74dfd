package br.com.dormerix.zonaazul.model.booking

/**
 * One line of what a booking's package includes, as the server sends it; the checkout lists each
 * as a bullet point.
 */
data class BookingTravellingPackage(
    val text: String? = null,
)
