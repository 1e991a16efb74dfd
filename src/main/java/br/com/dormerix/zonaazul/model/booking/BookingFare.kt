package br.com.dormerix.zonaazul.model.booking

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A fare a booking place offers for a period (BookingAvailability.fares): its id, title and
 * highlights, the garage and garage group, the total, subtotal, discount and service fee, the
 * discounts it takes and the one applied, and whether a promotion code may be entered. The
 * checkout copies the server's recalculated values into it. Passed to the checkout as
 * "FARE_EXTRA".
 */
data class BookingFare(
    var id: Long? = null,
    var title: String? = null,
    var highlights: List<String>? = null,
    val garage: BookingGarage? = null,
    val garageGroupId: Long? = null,
    var total: Double? = null,
    var subtotal: Double? = null,
    val discount: Double? = null,
    var serviceFee: Double? = null,
    val discounts: List<BookingDiscount>? = null,
    val appliedDiscount: BookingDiscountApplied? = null,
    var isDiscountApplied: Boolean? = null,
    var supportsPromotionCode: Boolean? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<BookingFare>()
    }
}
