package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A promotional code offered with a payment type; its code is sent with the order paid that way.
 * Handed between the payment screens ("redeem").
 */
data class Redeem(val code: String? = null) : Parcelable {
    private constructor(source: Parcel) : this(source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<Redeem> {
        override fun createFromParcel(source: Parcel): Redeem = Redeem(source)
        override fun newArray(size: Int): Array<Redeem?> = arrayOfNulls(size)
    }
}
