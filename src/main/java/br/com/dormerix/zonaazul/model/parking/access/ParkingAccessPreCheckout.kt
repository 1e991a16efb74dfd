package br.com.dormerix.zonaazul.model.parking.access

import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * Reply of the parking-access pre-checkout: the quantity, vehicle type and total to pay, the
 * preferred payment method, the vehicle types on offer and an order already under way.
 */
class ParkingAccessPreCheckout(
    val quantity: Int? = null,
    val vehicleType: String? = null,
    val total: Float? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val vehicleTypes: List<String>? = null,
    val order: ParkingAccessOrder? = null
)
