package br.com.dormerix.zonaazul.model.parking.monthly

import android.os.Parcel
import android.os.Parcelable

/**
 * The address of a monthly parking purchase: what the zip code lookup (cep/{cep})
 * returns and what the address step builds from its form (zip code, street, number, complement,
 * district, city, state, in that order). The flow's screens hand it on in the "ADDRESS" extra.
 */
data class Address(
    val zipcode: String? = null,
    val address: String? = null,
    val number: String? = null,
    val complement: String? = null,
    val district: String? = null,
    val city: String? = null,
    val state: String? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (value in listOf(zipcode, address, number, complement, district, city, state)) {
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(source: Parcel): Address = Address(source)
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
