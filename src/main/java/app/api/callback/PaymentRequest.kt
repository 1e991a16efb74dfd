package app.api.callback

/**
 * Prepares the micro insurance's order (GET order/prepare): the preferred payment method (none
 * when a wallet is used), the wallet the device offers, the wallet chosen, and the vehicle's plate.
 * Answered by MicroInsuranceEvent or SignatureFailure.
 */
class PaymentRequest(
    val preferredPaymentMethodId: Long?,
    val preferredWallet: String?,
    val selectedWallet: String?,
    val registrationPlate: String?,
)
