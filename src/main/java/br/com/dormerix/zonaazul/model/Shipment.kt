package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Shipping a toll tag to an address: the fee and its description, the payment action of the
 * order ("TAG_REQUEST" when none is given) and the payment method to suggest.
 */
data class Shipment(
    val fee: Float? = null,
    val feeDescription: String? = null,
    val action: String? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(Float::class.java.classLoader) as Float?,
        source.readString(),
        source.readString(),
        source.readParcelable(PaymentMethod::class.java.classLoader),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(fee)
        dest.writeString(feeDescription)
        dest.writeString(action)
        dest.writeParcelable(preferredPaymentMethod, flags)
    }

    companion object CREATOR : Parcelable.Creator<Shipment> {
        override fun createFromParcel(source: Parcel): Shipment = Shipment(source)
        override fun newArray(size: Int): Array<Shipment?> = arrayOfNulls(size)
    }
}
