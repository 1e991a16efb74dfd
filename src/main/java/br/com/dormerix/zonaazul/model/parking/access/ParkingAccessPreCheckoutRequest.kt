package br.com.dormerix.zonaazul.model.parking.access

/**
 * Request body of a parking-access (credits) pre-checkout: how many credits of which vehicle type,
 * and "GOOGLEPAY" as the wallet when Google Pay is ready (ParkingAccessCheckoutActivity's order).
 */
data class ParkingAccessPreCheckoutRequest(
    val quantity: Int? = null,
    val paymentMethodId: Long? = null,
    val wallet: String? = null,
    val marketplaceType: String? = null
)
