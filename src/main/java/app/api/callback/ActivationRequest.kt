package app.api.callback

/**
 * A vehicle's activation funds (ActivationController → GET cad/activation/funds): the vehicle and
 * the device. Answered by ActivationFundsEvent, or RequestFailure.
 */
class ActivationRequest(
    val vehicleId: Long?,
    val imei: String?,
    val udid: String?,
)
