/*
 * Carries an insurance product between screens in a Parcel. writeToParcel writes id, name, price
 * and payment method in a fixed order, and the private constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/** The insurance product offered with a purchase: its id, name, price and the method to pay it with. */
data class MicroInsuranceProduct(
    var id: Long? = null,
    var name: String? = null,
    var price: Float? = null,
    var preferredPaymentMethod: PaymentMethod? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(LOADER) as Long?,
        source.readString(),
        source.readValue(LOADER) as Float?,
        source.readValue(LOADER) as PaymentMethod?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(name)
        dest.writeValue(price)
        dest.writeValue(preferredPaymentMethod)
    }

    companion object CREATOR : Parcelable.Creator<MicroInsuranceProduct> {
        /**
         * readValue uses this loader to find the class of a written Parcelable such as
         * PaymentMethod when it rebuilds the value.
         */
        private val LOADER = MicroInsuranceProduct::class.java.classLoader
        override fun createFromParcel(source: Parcel): MicroInsuranceProduct = MicroInsuranceProduct(source)
        override fun newArray(size: Int): Array<MicroInsuranceProduct?> = arrayOfNulls(size)
    }
}
