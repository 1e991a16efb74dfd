package br.com.dormerix.zonaazul.model.booking

/**
 * Request body of the booking availability and checkout calls: the place and event, the chosen
 * fare and discount, the period, how it is paid, and the document, plate or promotion code that
 * the discount asks for (document and promotionCode are set after construction by the coupon
 * sheets).
 */
data class BookingAvailabilityBody(
    val localId: Long? = null,
    val eventId: Long? = null,
    val garageGroupId: Long? = null,
    val fareId: Long? = null,
    val discountId: Long? = null,
    val isDiscountApplied: Boolean? = null,
    val initialDateTime: String? = null,
    val finishDateTime: String? = null,
    val paymentType: String? = null,
    var document: String? = null,
    val registrationPlate: String? = null,
    val isPromotionCodeApplied: Boolean? = null,
    var promotionCode: String? = null,
    val total: Double? = null,
    val appliedDiscount: Any? = null,
)
