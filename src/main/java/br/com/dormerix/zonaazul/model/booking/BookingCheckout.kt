package br.com.dormerix.zonaazul.model.booking

import br.com.dormerix.zonaazul.model.AdditionalSummaryItem

/**
 * The pre-checkout of a booking (BookingApi.bookingPreCheckout): its id (the order body's
 * checkoutId), the terms and extra summary lines shown on the checkout, and the texts of the
 * non-cancelable and service-fee information sheets.
 */
data class BookingCheckout(
    val id: Long? = null,
    val terms: String? = null,
    val additionalSummaryItems: List<AdditionalSummaryItem>? = null,
    val nonCancelableInfo: Info? = null,
    val serviceFeeInfo: Info? = null,
    val fare: BookingFare? = null,
    val garageName: String? = null,
) {
    /** An information sheet's title, text and button title. */
    data class Info(
        val title: String? = null,
        val text: String? = null,
        val buttonTitle: String? = null,
    )
}
