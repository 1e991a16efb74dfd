package br.com.dormerix.zonaazul.model

/**
 * The 3DS2 fingerprint step of a card payment (GET payment/3ds/{orderId}/{category}/fingerprint, a card's or
 * gateway's fingerprintData): the token the device-data collection starts from. Carried in the
 * payment method's parcel as its JSON.
 */
data class PaymentFingerprint(
    val fingerprintToken: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PaymentFingerprint>()
    }
}
