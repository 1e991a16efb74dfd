package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * A reason the user picks when cancelling a monthly contract or a booking: listed by
 * MonthlyParkingService.getCancellationReasons and sent back as the body of the cancel call.
 */
data class CancellationReason(
    val id: Long? = null,
    val description: String? = null,
)
