package db

/**
 * FuelingCodeActivity's poll of a fueling session's status (GET fueling/status/{sessionId}) with
 * the payment preferences the query takes; any of them may be null and is then left out.
 */
class FuelStatusCall(
    @JvmField val sessionId: Long?,
    @JvmField val preferredPaymentMethodId: Long?,
    @JvmField val preferredWallet: String?,
    @JvmField val selectedWallet: String?,
)
