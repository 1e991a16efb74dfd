package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Discount

/** The body of POST migrate/summary: the migrated contract's garage, plan, vehicles and billing. */
data class MigrateSummaryRequest(
    val garageId: Long,
    val planId: Int,
    val planValue: Float,
    val discounts: List<Discount>?,
    val vehicles: List<MonthlyParkingVehicle>,
    val address: Address,
    val billingDay: Int,
    val total: Float,
    val protocol: String,
    val municipalTaxNumber: String?,
)
