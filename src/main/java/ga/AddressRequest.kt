package ga

/**
 * TollTagRegisterActivity's zip code lookup (document: the zip code's digits) with the tag quantity and
 * wallet payment type that the shipment's fee depends on: AddressSuccessEvent or AddressErrorEvent.
 */
class AddressRequest {
    @JvmField var document: String? = null
    @JvmField var quantity: Int? = null
    @JvmField var paymentType: String? = null
}
