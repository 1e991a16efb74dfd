package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Discount

/**
 * The body of POST order/pre-checkout: garage and plan, the first billing (days left, next month's
 * value, discounts, total and its protocol), vehicles, billing address and day, the wallet the
 * device offers, and the company's municipal tax number.
 */
data class MonthlyParkingPreCheckoutRequest(
    val garageId: Long?,
    val planId: Int,
    val remainingDays: Int?,
    val nextMonthValue: Int?,
    val discounts: List<Discount>?,
    val vehicles: List<MonthlyParkingVehicle>?,
    val address: Address?,
    val billingDay: Long,
    val total: Float?,
    val paymentMethodId: Long?,
    val wallet: String?,
    val acceptedTerms: Boolean,
    val protocol: String?,
    val municipalTaxNumber: String?,
)
