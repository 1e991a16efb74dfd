package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An automatic-recharge option of a toll tag: the value charged and the billing configuration id
 * the checkout sends. Handed between the tag screens ("selectedOption", "billingOption").
 */
data class TollTagBillingOptions(
    val chargeValue: Float = 0F,
    val id: Long? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readFloat(),
        source.readValue(Long::class.java.classLoader) as Long?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(chargeValue)
        dest.writeValue(id)
    }

    companion object CREATOR : Parcelable.Creator<TollTagBillingOptions> {
        override fun createFromParcel(source: Parcel): TollTagBillingOptions = TollTagBillingOptions(source)
        override fun newArray(size: Int): Array<TollTagBillingOptions?> = arrayOfNulls(size)
    }
}
