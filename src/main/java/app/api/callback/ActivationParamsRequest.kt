package app.api.callback

import br.com.dormerix.zonaazul.model.Product

/**
 * An extension of a running activation (ActivationController → POST cad/activation/{id}/extend):
 * the activation, how it is paid (method or type, product, 2FA, redeem code, wallet token and card,
 * 3DS2 device data), the device, and the micro insurance bought with it. Answered by
 * ActivationEvent, or GenericFailureEvent.
 */
class ActivationParamsRequest(
    val activationId: Long?,
    val paymentMethodId: Long?,
    val paymentType: String?,
    val product: Product?,
    val imei: String?,
    val udid: String?,
    val tfa: String?,
    val redeemCode: String?,
    val token: String?,
    val tokenType: String?,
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
