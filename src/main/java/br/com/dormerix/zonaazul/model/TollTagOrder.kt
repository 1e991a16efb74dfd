package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A toll-tag order already placed, handed to the register screen ("tollTagOrder") so its
 * delivery details are filled in: who receives it (recipient, phone) and where (address).
 */
data class TollTagOrder(
    val recipient: String? = null,
    val phone: String? = null,
    val address: UserAddress? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readParcelable(UserAddress::class.java.classLoader),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recipient)
        dest.writeString(phone)
        dest.writeParcelable(address, flags)
    }

    companion object CREATOR : Parcelable.Creator<TollTagOrder> {
        override fun createFromParcel(source: Parcel): TollTagOrder = TollTagOrder(source)
        override fun newArray(size: Int): Array<TollTagOrder?> = arrayOfNulls(size)
    }
}
