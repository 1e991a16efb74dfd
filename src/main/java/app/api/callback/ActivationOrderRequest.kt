package app.api.callback

import br.com.dormerix.zonaazul.model.Product
import java.util.Date

/**
 * A new parking activation (ActivationController → POST cad/activation): where (position, place,
 * accuracy), how long (quantity, zone type, optional schedule), how it is paid (method or type,
 * product from the funds, 2FA, redeem code, wallet token and card, 3DS2 device data), the vehicle,
 * the device, whether it is a re-parking, and the micro insurance bought with it. Answered by
 * ActivationCompleteEvent, or ActivationOrderFailedEvent / ActivationFailure.
 */
class ActivationOrderRequest(
    val latitude: Double?,
    val longitude: Double?,
    val locationId: Long?,
    val quantity: Int?,
    val zoneTypeId: Long?,
    val scheduledAt: Date?,
    val paymentType: String?,
    val paymentMethodId: Long?,
    val product: Product?,
    val accuracy: Float?,
    val vehicleId: Long?,
    val imei: String?,
    val udid: String?,
    val reparking: Boolean?,
    val tfa: String?,
    val redeemCode: String?,
    val token: String?,
    val tokenType: String?,
    val type: String?,
    val walletCardProcessor: String?,
    val walletCardType: String?,
    val deviceData: String?,
    val sdkTransactionID: String?,
    val sdkAppID: String?,
    val sdkReferenceNumber: String?,
    val sdkEphemeralPublicKey: String?,
    val messageVersion: String?,
    val microInsuranceProductId: Long?,
)
