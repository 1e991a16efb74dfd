package br.com.dormerix.zonaazul.model.booking

/**
 * Request body of the booking places search: where the user is, the kind of booking, a place to
 * start from and the text typed in the search field.
 */
class BookingLocalBody(
    val latitude: Double?,
    val longitude: Double?,
    val bookingType: String?,
    val localId: String?,
    val query: String?,
)
