/*
 * A purchase carried from screen to screen as one Parcelable. The Parcel constructor starts from
 * the no-argument form, with every property null, then fills the properties one by one in the
 * order writeToParcel writes them, which is also their declaration order. Nullable numbers and
 * nested objects go through writeValue and readValue, which tag each value with its kind so that
 * null survives. Strings use writeString, and the two Bundles use writeBundle.
 */
package br.com.dormerix.zonaazul.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * A purchase on its way through the payment screens (method selection, validation, PIX, bank slip):
 * what is bought (product, product order, marketplace id/value/quantity/type, units), its fees, how
 * it is paid (payment type and method, message), and what each flow adds (delivery address and
 * recipient of a toll tag, the activation's extraParams, the tag order in bundleExtra, ids of a
 * monthly parking credential or migration). Every screen hands it on under "productBuyRequest".
 */
data class ProductBuyRequest(
    var paymentType: String? = null,
    var paymentMethod: PaymentMethod? = null,
    var message: Message? = null,
    var product: Product? = null,
    var productOrder: ProductOrder? = null,
    var units: BigDecimal? = null,
    var marketPlaceId: Long? = null,
    var marketPlaceValue: Float? = null,
    var marketPlaceQuantity: Int? = null,
    var marketPlaceType: String? = null,
    var subtotal: Float? = null,
    var serviceFee: Float? = null,
    var amount: Float? = null,
    var origin: String? = null,
    var externalReference: String? = null,
    var userAddress: UserAddress? = null,
    var recipient: String? = null,
    var phoneNumber: String? = null,
    var activationId: Long? = null,
    var extend: Extend? = null,
    var microInsurance: MicroInsurance? = null,
    var extraParams: ActivationParams? = null,
    var bundleExtra: Bundle? = null,
    var trackingBundleExtra: Bundle? = null,
    var migrationId: Long? = null,
    var parkingCredentialId: Long? = null,
) : Parcelable {
    /**
     * this() works because every property has a default. A Parcel holds no field names, so one
     * read out of step with writeToParcel would shift every later value onto the wrong property.
     */
    private constructor(source: Parcel) : this() {
        paymentType = source.readString()
        // readValue needs LOADER to find the class named in the parcel for a nested parcelable
        // such as PaymentMethod; the nullable cast lets a written null come back as null.
        paymentMethod = source.readValue(LOADER) as PaymentMethod?
        message = source.readValue(LOADER) as Message?
        product = source.readValue(LOADER) as Product?
        productOrder = source.readValue(LOADER) as ProductOrder?
        units = source.readValue(LOADER) as BigDecimal?
        marketPlaceId = source.readValue(LOADER) as Long?
        marketPlaceValue = source.readValue(LOADER) as Float?
        marketPlaceQuantity = source.readValue(LOADER) as Int?
        marketPlaceType = source.readString()
        subtotal = source.readValue(LOADER) as Float?
        serviceFee = source.readValue(LOADER) as Float?
        amount = source.readValue(LOADER) as Float?
        origin = source.readString()
        externalReference = source.readString()
        userAddress = source.readValue(LOADER) as UserAddress?
        recipient = source.readString()
        phoneNumber = source.readString()
        activationId = source.readValue(LOADER) as Long?
        extend = source.readValue(LOADER) as Extend?
        microInsurance = source.readValue(LOADER) as MicroInsurance?
        extraParams = source.readValue(LOADER) as ActivationParams?
        bundleExtra = source.readBundle(LOADER)
        // readBundle with LOADER sets the class loader the Bundle uses when its contents are
        // unpacked; a null Bundle written by writeBundle comes back as null.
        trackingBundleExtra = source.readBundle(LOADER)
        migrationId = source.readValue(LOADER) as Long?
        parkingCredentialId = source.readValue(LOADER) as Long?
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentType)
        dest.writeValue(paymentMethod)
        dest.writeValue(message)
        dest.writeValue(product)
        dest.writeValue(productOrder)
        // BigDecimal is not Parcelable, so writeValue stores it as a Serializable and readValue
        // deserializes it back into a BigDecimal.
        dest.writeValue(units)
        dest.writeValue(marketPlaceId)
        dest.writeValue(marketPlaceValue)
        dest.writeValue(marketPlaceQuantity)
        dest.writeString(marketPlaceType)
        dest.writeValue(subtotal)
        dest.writeValue(serviceFee)
        dest.writeValue(amount)
        dest.writeString(origin)
        dest.writeString(externalReference)
        dest.writeValue(userAddress)
        dest.writeString(recipient)
        dest.writeString(phoneNumber)
        dest.writeValue(activationId)
        dest.writeValue(extend)
        dest.writeValue(microInsurance)
        dest.writeValue(extraParams)
        dest.writeBundle(bundleExtra)
        dest.writeBundle(trackingBundleExtra)
        dest.writeValue(migrationId)
        dest.writeValue(parkingCredentialId)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the framework looks
     * for.
     */
    companion object CREATOR : Parcelable.Creator<ProductBuyRequest> {
        /**
         * The class loader used by every readValue and readBundle in the Parcel constructor.
         */
        private val LOADER = ProductBuyRequest::class.java.classLoader
        override fun createFromParcel(source: Parcel): ProductBuyRequest = ProductBuyRequest(source)
        override fun newArray(size: Int): Array<ProductBuyRequest?> = arrayOfNulls(size)
    }
}
