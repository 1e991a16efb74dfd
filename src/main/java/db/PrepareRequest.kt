package db

/**
 * FuelingDashboardActivity's request to prepare fueling (GET fueling/prepare) with the payment
 * preferences: the card id (only when no wallet was picked), "GOOGLEPAY" when Google Pay has a
 * payment method, and the wallet the user picked; null ones are left out of the query.
 */
class PrepareRequest(
    @JvmField val preferredPaymentMethodId: Long?,
    @JvmField val preferredWallet: String?,
    @JvmField val selectedWallet: String?,
)
