package app.api.callback

/**
 * The request that CompleteActivationEvent answers; the activation detail reads its receipt flag,
 * which counts only as the string "true".
 */
class CompleteActivationRequest(val sendReceipt: String?)
