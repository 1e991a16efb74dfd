package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A way the user pays a product: PERSONAL or BUSINESS (type), its name and image, and for a
 * business profile the product it buys and the payment method it uses; the message the purchase
 * dialog shows for it.
 */
data class PaymentProfile(
    var type: String? = null,
    var name: String? = null,
    var imageUrl: String? = null,
    var product: Product? = null,
    var paymentMethodId: Long? = null,
    var selected: Boolean = false,
    var message: Message? = null,
) : Parcelable, Comparable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(LOADER) as Product?,
        source.readValue(LOADER) as Long?,
        source.readInt() != 0,
        source.readValue(LOADER) as Message?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeValue(product)
        dest.writeValue(paymentMethodId)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeValue(message)
    }

    companion object CREATOR : Parcelable.Creator<PaymentProfile> {
        private val LOADER = PaymentProfile::class.java.classLoader
        override fun createFromParcel(source: Parcel): PaymentProfile = PaymentProfile(source)
        override fun newArray(size: Int): Array<PaymentProfile?> = arrayOfNulls(size)
    }
}
