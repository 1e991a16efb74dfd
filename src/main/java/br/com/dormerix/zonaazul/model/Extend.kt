package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One purchase option of an activation zone: the product bought, whether the user's funds cover it
 * (hasFunds), the method offered to pay it, a message to show, and the payment profiles
 * (personal/business) it may be paid with; its quantity (CADs or periods) and the zone types it
 * applies to (keyed by zone type id).
 */
data class Extend(
    var product: Product? = null,
    var hasFunds: Boolean? = null,
    var preferredPaymentMethod: PaymentMethod? = null,
    var message: Message? = null,
    var paymentProfiles: ArrayList<PaymentProfile>? = null,
    var quantity: Int? = null,
    var zoneTypeMap: Map<Long, Any?>? = null,
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this(
        source.readValue(LOADER) as Product?,
        source.readValue(LOADER) as Boolean?,
        source.readValue(LOADER) as PaymentMethod?,
        source.readValue(LOADER) as Message?,
        source.readValue(LOADER) as ArrayList<PaymentProfile>?,
        source.readValue(LOADER) as Int?,
        source.readValue(LOADER) as Map<Long, Any?>?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(product)
        dest.writeValue(hasFunds)
        dest.writeValue(preferredPaymentMethod)
        dest.writeValue(message)
        dest.writeValue(paymentProfiles)
        dest.writeValue(quantity)
        dest.writeValue(zoneTypeMap)
    }

    companion object CREATOR : Parcelable.Creator<Extend> {
        private val LOADER = Extend::class.java.classLoader
        override fun createFromParcel(source: Parcel): Extend = Extend(source)
        override fun newArray(size: Int): Array<Extend?> = arrayOfNulls(size)
    }
}
