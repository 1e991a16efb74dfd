package br.com.dormerix.zonaazul.model

/**
 * The reply to a toll-tag checkout: the order it created (id, category, status, how it is paid,
 * the Pix QR code, its total and the seconds left to pay), copied into an Order by the payment
 * screen, which also hands it back to its caller ("customOrder"), parceled as its JSON.
 */
data class TagOrderFinish(
    var id: Long? = null,
    var qrCode: String? = null,
    var status: String? = null,
    var category: String? = null,
    var paymentType: String? = null,
    var paymentMethod: PaymentMethod? = null,
    var remainingTime: Long? = null,
    var total: Float? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TagOrderFinish>()
    }
}
