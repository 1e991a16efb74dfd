package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A past toll-tag delivery: who received it (recipient, phone) and where (address). The server
 * lists them; the taxi flow adds the one just entered, and the register screen reads one from its
 * intent ("lastAddressesDelivered").
 */
data class LastAddressesDelivered(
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

    companion object CREATOR : Parcelable.Creator<LastAddressesDelivered> {
        override fun createFromParcel(source: Parcel): LastAddressesDelivered = LastAddressesDelivered(source)
        override fun newArray(size: Int): Array<LastAddressesDelivered?> = arrayOfNulls(size)
    }
}
