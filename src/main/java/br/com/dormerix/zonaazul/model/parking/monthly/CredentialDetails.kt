package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Discount
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * A monthly parking contract (GET contract/{id}): garage, plan, billing day (and the days it may
 * change to), vehicles (those before a change, those that can't be added, how many fit), the
 * current invoice, the values and discounts, the payment method, the Pix code, status and
 * validity, the card and sheet texts, and what the user may change (payment type, billing day,
 * credit group, vehicles), cancel or hire.
 */
data class CredentialDetails(
    val id: String? = null,
    val garage: ParkingGarage? = null,
    val plan: ParkingGaragePlans? = null,
    val billingDay: BillingDay? = null,
    val billingDayOptions: List<BillingDay>? = null,
    val vehicles: List<MonthlyParkingVehicle>? = null,
    val oldVehicles: List<MonthlyParkingVehicle>? = null,
    val blockedVehicles: List<Vehicle>? = null,
    val maximumNumberOfVehicles: Int? = null,
    val currentInvoice: PaymentInvoice? = null,
    val originalValue: Float? = null,
    val canChangePaymentType: Boolean? = null,
    val canChangeBillingDay: Boolean? = null,
    val canChangeVehicles: Boolean? = null,
    val bottomCard: BottomCard? = null,
    val nextBillingDay: String? = null,
    val discounts: List<Discount>? = null,
    val pendingReason: String? = null,
    val calculatedDeduction: Float? = null,
    val originalValueWithoutDiscount: Float? = null,
    val finalValue: Float? = null,
    val nextPurchaseMonth: String? = null,
    val paymentMethod: PaymentMethod? = null,
    val pixCode: String? = null,
    val status: String? = null,
    val validUntilFormattedDate: String? = null,
    val termsUrl: String? = null,
    val creditGroups: List<BillingDay>? = null,
    val canChangeCreditGroup: Boolean? = null,
    val maxVehicles: Int? = null,
    val cancelable: Boolean? = null,
    val showHireButton: Boolean? = null,
    val vehicleChangeSheetInfo: BottomSheetInfo? = null,
)
