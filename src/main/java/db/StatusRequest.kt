package db

/**
 * FuelingDashboardActivity's poll of the open fueling session (GET fueling/status/{sessionId})
 * with the same payment preferences as PrepareRequest.
 */
class StatusRequest(
    @JvmField val sessionId: Long?,
    @JvmField val preferredPaymentMethodId: Long?,
    @JvmField val preferredWallet: String?,
    @JvmField val selectedWallet: String?,
)
